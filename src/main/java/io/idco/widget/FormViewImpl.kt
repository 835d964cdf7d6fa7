/*
 * Contract that lets form code show and clear field errors uniformly.
 */
package io.idco.widget

/**
 * A form field that can show and clear an error (ErrorModel.UI types).
 */
interface FormViewImpl {
    fun showError(type: Int, message: String?)
    fun hideError()
}
