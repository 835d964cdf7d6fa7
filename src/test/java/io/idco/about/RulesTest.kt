/*
 * Tests how failures and error responses become user messages, and how IDControllerHelper passes
 * every call to whichever controller is set. The first two tests build errors directly, either as
 * failing observables given to the API's run or as Retrofit error responses given to
 * ErrorModel.Api.createMessage. The third test swaps the helper's static controller and restores
 * the default afterwards.
 */
package io.idco.about

import android.content.Context
import com.google.gson.JsonSyntaxException
import io.idco.about.data.DataManager
import io.idco.about.data.api.ErrorModel
import io.idco.about.utils.IDController
import io.idco.about.utils.IDControllerHelper
import io.reactivex.Observable
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class RulesTest : IdCorpTest() {

    @Test
    fun runTurnsGsonFailuresIntoCode800AndOtherFailuresIntoNoResponse() {
        val messages = ArrayList<String>()
        val api = DataManager(context).api
        // A JSON parse failure and an I/O failure go through the same call. This shows that only
        // the parse failure gets its class name in the message.
        for (error in listOf(JsonSyntaxException("bad"), IOException("down"))) {
            api.run(obs = Observable.error<Response<Any>>(error),
                onErrorApi = { _, rs -> messages.add(ErrorModel.Api().createMessage(context, rs)) })
        }
        // The messages are checked only after idle(), so callbacks that run delivers after it
        // returns are counted too. The expected order follows the loop, with the parse failure
        // first.
        idle()
        assertEquals(listOf("Server error (JsonSyntaxException)", context.getString(R.string.idco_error_server)), messages)
    }

    @Test
    fun createMessagePrefersTheServerMessageElseTheCode() {
        // Builds a Retrofit error response with a JSON media type. For example, 403 with a
        // "message" field gives that text, while "{}" and a non-JSON "<html>" body both fall back
        // to the status code instead of failing.
        fun message(code: Int, body: String) = ErrorModel.Api().createMessage(context,
            Response.error<Any>(code, ResponseBody.create(MediaType.parse("application/json"), body)))
        assertEquals("Closed", message(403, """{"message":"Closed"}"""))
        assertEquals("Server error (500)", message(500, "{}"))
        assertEquals("Server error (502)", message(502, "<html>"))
    }

    @Test
    fun helperHandsEveryCallToTheSwappedController() {
        val reported = ArrayList<Exception>()
        // Each override returns a value that the default controller would not give. getColor adds
        // 1, so 1 coming back as 2 proves the call was passed through.
        IDControllerHelper.controller = object : IDController() {
            override val language get() = IDControllerHelper.LANGUAGE_FA
            override val theme get() = IDControllerHelper.THEME_DARK
            override val calendar get() = IDControllerHelper.CALENDAR_JALALI
            override fun getColor(context: Context, color: Int) = color + 1
            override fun onException(e: Exception) {
                reported.add(e)
            }
        }
        try {
            assertTrue(IDControllerHelper.isPersian)
            assertFalse(IDControllerHelper.isThemeLight)
            assertEquals(IDControllerHelper.CALENDAR_JALALI, IDControllerHelper.calendar)
            assertEquals(2, IDControllerHelper.getColor(context, 1))
            val error = IllegalStateException()
            IDControllerHelper.onException(error)
            assertEquals(listOf(error), reported)
        } finally {
            IDControllerHelper.controller = IDControllerHelper.defaultController
        }
    }
}
