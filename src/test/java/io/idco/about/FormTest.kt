/*
 * Tests the form tab. Local validation marks fields and blocks sending. A valid form posts its
 * JSON while the progress bar shows. Server 422 errors land on fields by name, with "_all" on the
 * first field and a later set of errors replacing an earlier one.
 */
package io.idco.about

import android.view.View
import android.widget.EditText
import io.idco.about.data.api.ErrorModel
import io.idco.about.mvp.form.view.IDFormFragment
import io.idco.about.mvp.idcorp.view.IdCorpActivity
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import retrofit2.Response

class FormTest : IdCorpTest() {

    private lateinit var form: View

    private fun open(): IdCorpActivity = start().also {
        idle()
        // The activity sends the detail request on start. Taking it here means later takeRequest
        // calls see only the form post.
        server.takeRequest()
        form = it.tab<IDFormFragment>().view!!
    }

    private fun field(id: Int) = form.findViewById<EditText>(id)!!

    private fun fill(name: String, phone: String, message: String) {
        field(R.id.et_name).setText(name)
        field(R.id.et_phone).setText(phone)
        field(R.id.et_message).setText(message)
        form.findViewById<View>(R.id.btn_send)!!.performClick()
    }

    @Test
    fun emptyOrInvalidFieldsAreMarkedAndNothingIsSent() {
        open()
        // A phone of a single space counts as empty, so all three fields get the empty error.
        fill("", " ", "")
        assertEquals("Name must not be empty", field(R.id.et_name).error.toString())
        assertEquals("Phone must not be empty", field(R.id.et_phone).error.toString())
        assertEquals("Message must not be empty", field(R.id.et_message).error.toString())

        fill("Ann", "12ab", "Hello")
        // The earlier name error is cleared by the new send, and the only remaining failure is the
        // non-digit phone.
        assertNull(field(R.id.et_name).error)
        assertEquals("Phone is not valid", field(R.id.et_phone).error.toString())
        // The count is still 1, the detail request alone: no form was posted.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun goodFormIsPostedWithProgressAndTheServerMessageShows() {
        open()
        answer("""{"status":200,"message":"Thanks"}""")
        fill("Ann", "0912", "Hello")
        // The progress bar is visible right after the click because the answer waits for the main
        // looper.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.pb)!!.visibility)
        idle()
        assertEquals(View.GONE, form.findViewById<View>(R.id.pb)!!.visibility)
        // The body holds id 7 from IdCorp.init in setup, followed by the trimmed field values.
        assertEquals("""{"id":7,"name":"Ann","phone":"0912","message":"Hello"}""", server.takeRequest().body.readUtf8())
        assertEquals("Thanks", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serverValidationErrorsGoOnTheirFields() {
        open()
        answer("""[{"field":"phone","message":"Unknown number"},{"field":"_all","message":"Try later"}]""", 422)
        fill("Ann", "0912", "Hello")
        idle()
        // The "_all" message goes on the name field, the first entry of formViews.
        assertEquals("Try later", field(R.id.et_name).error.toString())
        assertEquals("Unknown number", field(R.id.et_phone).error.toString())
        assertNull(field(R.id.et_message).error)
    }

    @Test
    fun serverErrorsShownAgainOnTheSameItemsReplaceTheOldOnes() {
        val fragment = open().tab<IDFormFragment>()
        val items = fragment.formViews
        for (body in listOf("""[{"field":"phone","message":"Unknown number"},{"field":"_all","message":"Try later"}]""",
                """[{"field":"message","message":"Too short"}]"""))
            // The same items are shown two sets of errors in turn. The second set must clear what
            // the first put on name and phone.
            ErrorModel.Api().showErrors(fragment, items, Response.error<Any>(422, ResponseBody.create(null, body)), false)
        assertNull(field(R.id.et_name).error)
        assertNull(field(R.id.et_phone).error)
        assertEquals("Too short", field(R.id.et_message).error.toString())
    }
}
