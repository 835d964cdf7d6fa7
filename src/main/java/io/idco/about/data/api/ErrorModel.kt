/*
 * Turns failed inputs and failed responses into messages a user can read. UI builds a message
 * model from a numeric type code by placing localized strings around a caller's label, and it
 * marks network, server and API failures as retryable. Api reads a Retrofit error body in one of
 * two ways. createMessage yields a single string. showErrors parses a JSON list of field/message
 * pairs, clears every FormWSView, gives each error to the views whose parameter names match its
 * field, then shows the errors.
 */
package io.idco.about.data.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.idco.about.R
import io.idco.about.utils.isEmptyCheckNull
import io.idco.about.utils.isEmptyTrim
import io.idco.about.utils.toastL
import io.idco.about.utils.toastS
import io.idco.widget.FormViewImpl
import retrofit2.Response

object ErrorModel {

    class UI {

        /**
         * The type codes are counted per instance from 1001 in declaration order, so every UI
         * instance gets the same values: TYPE_INPUT_EMPTY is 1001, TYPE_INPUT_INVALID is 1004,
         * TYPE_INPUT_CUSTOM is 1005 and TYPE_API is 1008.
         */
        private var count = 1001
        val TYPE_INPUT_EMPTY = count++
        private val TYPE_INPUT_MIN_CHARACTER = count++
        private val TYPE_INPUT_MAX_CHARACTER = count++
        val TYPE_INPUT_INVALID = count++
        val TYPE_INPUT_CUSTOM = count++
        private val TYPE_NETWORK = count++
        private val TYPE_CONNECT_SERVER = count++
        private val TYPE_API = count++

        var message: String? = null
        var type: Int = 0
        private var canTryAgain: Boolean = false

        fun createByType(context: Context, type: Int, message: String?): UI {
            val model = UI()
            model.type = type
            // Asterisks are removed from the label, so "Name*" with TYPE_INPUT_EMPTY becomes
            // "Name" followed by the empty-input text.
            val msg = (message ?: "").replace("*", "")
            // A type outside these eight codes leaves message null and canTryAgain false.
            when (type) {
                TYPE_INPUT_EMPTY -> model.message = "$msg ${context.getString(R.string.idco_error_inputEmpty)}"
                TYPE_INPUT_INVALID -> model.message = "$msg ${context.getString(R.string.idco_error_inputWarning)}"
                TYPE_INPUT_MIN_CHARACTER -> model.message = "${context.getString(R.string.idco_error_inputMinCharacter_a)} $msg ${context.getString(R.string.idco_error_inputMinCharacter_b)}"
                TYPE_INPUT_MAX_CHARACTER -> model.message = "${context.getString(R.string.idco_error_inputMaxCharacter_a)} $msg ${context.getString(R.string.idco_error_inputMinCharacter_b)}"
                TYPE_INPUT_CUSTOM -> model.message = msg
                TYPE_NETWORK -> {
                    model.message = context.getString(R.string.idco_error_network)
                    model.canTryAgain = true
                }
                TYPE_CONNECT_SERVER -> {
                    model.message = context.getString(R.string.idco_error_server)
                    model.canTryAgain = true
                }
                TYPE_API -> {
                    // TYPE_API keeps the raw message, so a null message stays null instead of
                    // becoming the stripped empty string.
                    model.message = message
                    model.canTryAgain = true
                }
            }
            return model
        }
    }

    class Api {

        @SerializedName("field")
        var field: String? = null
        @SerializedName("message")
        var message: String? = null

        constructor(){

        }

        constructor(field: String?, message: String?){
            this.field = field
            this.message = message
        }

        fun createMessage(context: Context, response: Response<*>?): String {
            if (response == null)
                return context.getString(R.string.idco_error_server)
            else if (response.errorBody() != null) {
                // A local error (800) embeds the raw body text and returns before the body is read a
                // second time.
                if (response.code() == IDApiManager.Code.LOCAL_ERROR) {
                    return String.format(context.getString(R.string.idco_error_api), response.errorBody()?.string())
                }
                // The body is read once into a string, because a response body's stream can be
                // consumed only once.
                val bodyS= response.errorBody()!!.string()
                var body: SimpleResponse? = try {
                    Gson().fromJson<SimpleResponse>(bodyS, object : TypeToken<SimpleResponse>() {

                    }.type)

                } catch (exp: Exception) {
                    exp.printStackTrace()
                    null
                }

                // A body that is not valid JSON, or that has no message, falls through to the
                // generic API text.
                val message = if (body != null && !isEmptyCheckNull(body.message)) body.message else ""

                // For example, a 500 response with an HTML body yields the API error text
                // formatted with 500.
                return if (isEmptyCheckNull(message)) String.format(context.getString(R.string.idco_error_api), response.code()) else message!!
            } else {

                return String.format(context.getString(R.string.idco_error_api), response.code())
            }
        }

        fun showErrors(o: Any, items: List<FormWSView>, response: Response<*>?, showToast: Boolean) {
            // The context comes from an Activity or a Fragment; any other object gives null, which
            // is passed to the toast helpers as it is.
            val context = ((o as? Activity) ?: if (o is Fragment) o.context else null)
            if (response?.errorBody() == null) {
                return
            }

            val json = try {
                response.errorBody()!!.string()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            if (json.isEmptyTrim()) {
                // A blank or unreadable body shows the server toast and leaves the form views
                // untouched.
                return context.toastL(R.string.idco_error_server)
            }
            val errorList = try {
                if (json == null)
                    null
                else
                    Gson().fromJson<List<Api>>(json, object : TypeToken<List<Api>>() {

                    }.type)
            } catch (exp: Exception) {
                exp.printStackTrace()
                null
            }
            // An unparsable or empty list also stops here, before any view is cleared.
            if (errorList == null || errorList.count() <= 0) {
                return context.toastL(R.string.idco_error_server)
            }

            //hide all
            for (item in items) {
                // Every view is cleared first, so errors from an earlier submit do not linger.
                item.view?.hideError()
                item.message = ""
            }

            // Entries whose field is "_all" apply to the whole form; their messages are joined
            // with newlines, and allMessage stays null when there are none.
            val allList = errorList.filter {x -> x.field == "_all" }

            var allMessage = StringBuilder().apply {
                allList.forEachIndexed() { index, it->
                    append(it.message)
                    if (index != allList.count() - 1) append("\n")
                }
            }.let { if(it.isEmpty()) null else it.toString()}

            // A view takes the message of any error whose field is one of its parameters; when
            // several match, the error later in the list wins.
            for (item in items) {
                for (error in errorList) {
                    item.parameterArray?.forEach { p ->
                        if (p == error.field) {
                            item.message = error.message ?: ""
                        }
                    }
                }
            }

            // The form-wide text goes only to the first view, after a newline if that view already
            // has a field message.
            items.forEachIndexed { index: Int, formInputWS: FormWSView ->
                if(index == 0 && allMessage != null){
                    val enter = if(isEmptyCheckNull(formInputWS.message)) "" else "\n"
                    formInputWS.message += enter+allMessage
                }

                if (!isEmptyCheckNull(formInputWS.message)) {
                    // Only views with a non-empty message are shown, using the custom type so the
                    // text appears unchanged.
                    formInputWS.view?.showError(UI().TYPE_INPUT_CUSTOM, formInputWS.message)
                }
            }

            if(showToast)
                context.toastS(R.string.idco_warning_wrongInputValues)
        }


    }

}
