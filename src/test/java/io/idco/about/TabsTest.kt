/*
 * Starts the activity, lets its work settle, and then checks the contact and service tabs through
 * their lists. The contact test checks the six rows shown without any server data and what tapping
 * two of them launches. The service test checks that the list starts empty and then shows the
 * entries of a parsed company answer.
 */
package io.idco.about

import android.content.Intent
import android.widget.TextView
import io.idco.about.mvp.contact.view.IDContactFragment
import io.idco.about.mvp.idcorp.model.IdCorpModel
import io.idco.about.mvp.service.view.IDServiceFragment
import io.idco.about.utils.parseToClassGSON
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class TabsTest : IdCorpTest() {

    @Test
    @Config(qualifiers = "h1200dp")
    fun contactRowsOfTheDefaultOpenTheDialerAndTheSite() {
        val activity = start()
        idle()
        val rows = activity.tab<IDContactFragment>().list()
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_text)!!.text.toString() }
        assertEquals(listOf("01234567890", "info@examplestudio.example", "ExampleStudioPage", "examplesign",
            "examplestudio", "http://examplestudio.example/"), texts)

        rows.getChildAt(0).performClick()
        // Robolectric records started activities instead of launching them. Tapping the first row
        // must leave a dial intent whose data is the tel: form of the number.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:01234567890", dial.dataString)
        // The sixth row (index 5) starts an activity whose data is the site's URL.
        rows.getChildAt(5).performClick()
        assertEquals("http://examplestudio.example/", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun servicesOfAnAnswerReplaceTheDefaultNone() {
        val activity = start()
        idle()
        val services = activity.tab<IDServiceFragment>()
        // No services are shown before an answer arrives.
        assertEquals(0, services.list().adapter!!.itemCount)

        // A parsed COMPANY answer is given to the fragment directly, and idle() lets the list lay
        // out the new rows before they are read.
        services.fillAdapter(COMPANY.parseToClassGSON<IdCorpModel.Response>()!!)
        idle()
        val row = services.list().getChildAt(1)
        assertEquals("Sites", row.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Web sites", row.findViewById<TextView>(R.id.tv_description)!!.text.toString())
    }
}
