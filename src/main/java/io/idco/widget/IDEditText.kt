/*
 * EditText whose error text comes from ErrorModel.UI, so the message follows the error type and
 * the field hint.
 */
package io.idco.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import io.idco.about.data.api.ErrorModel

class IDEditText : AppCompatEditText, FormViewImpl {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun showError(type: Int, message: String?) {
        // Setting error shows the platform's error icon and message on the field. hideError's null
        // clears both.
        error = ErrorModel.UI().createByType(context, type, message).message
    }

    override fun hideError() {
        error = null
    }
}
