/*
 * Progress views implement show, hide and indeterminate toggling.
 */
package io.idco.widget

interface ProgressImpl {
    fun show()
    fun hide()
    fun setIndeterminateProgress(indeterminate: Boolean)
}
