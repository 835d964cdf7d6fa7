/*
 * Tests the company detail call end to end. The answer fills the service and contact tabs, is
 * saved, and is shown again when the server is gone. Offline and failed requests show the right
 * toasts, and DataManager gives its default until an answer is saved.
 */
package io.idco.about

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import io.idco.about.data.DataManager
import io.idco.about.data.SPHelper
import io.idco.about.mvp.contact.view.IDContactFragment
import io.idco.about.mvp.idcorp.model.IdCorpModel
import io.idco.about.mvp.service.view.IDServiceFragment
import io.idco.about.utils.parseToClassGSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CompanyDataTest : IdCorpTest() {

    @Test
    fun answerFillsEveryTabAndIsKeptForTheNextStart() {
        answer(COMPANY)
        val activity = start()
        idle()
        // The detail request carries only the id given to IdCorp.init in setup.
        assertEquals("""{"id":7}""", server.takeRequest().body.readUtf8())
        assertEquals(2, activity.tab<IDServiceFragment>().list().adapter!!.itemCount)
        // COMPANY has call, email, fb_name, instagram and web but no telegram, so there are 5
        // contact rows.
        assertEquals(5, activity.tab<IDContactFragment>().list().adapter!!.itemCount)
        assertTrue(context.getSharedPreferences(SPHelper.SETTING_MAIN, Context.MODE_PRIVATE)
            .getString(SPHelper.KEY_OBJECT_RESPONSE, "")!!.contains("Mobile apps"))

        // With the server shut down, the second start gets no answer, and its services tab must
        // come from the saved response.
        server.shutdown()
        val again = start()
        idle()
        val services = again.tab<IDServiceFragment>().list()
        // Child 1 is the second laid-out row, the second service in COMPANY.
        assertEquals("Sites", services.getChildAt(1).findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    @Test
    fun offlineShowsTheNetworkMessageAndSendsNothing() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        start()
        idle()
        assertEquals(context.getString(R.string.idco_error_network), ShadowToast.getTextOfLatestToast())
        // Offline, no request reaches the server at all.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun apiFailureShowsItsMessage() {
        answer("""{"status":404,"message":"No such company"}""", 404)
        start()
        idle()
        assertEquals("No such company", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun keptAnswerElseTheDefault() {
        val data = DataManager(context)
        // Before anything is saved, fetchResponse gives the built-in default contact.
        assertEquals("01234567890", data.fetchResponse().contact!!.call)
        data.saveResponse(COMPANY.parseToClassGSON<IdCorpModel.Response>()!!)
        val kept = DataManager(context).fetchResponse()
        assertEquals("0550", kept.contact!!.call)
        assertEquals(listOf("Apps", "Sites"), kept.services!!.map { it.title })
    }
}
