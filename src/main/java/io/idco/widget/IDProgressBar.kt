/*
 * ProgressBar implementing ProgressImpl. show and hide switch between VISIBLE and GONE, so a
 * hidden bar takes no space in the layout.
 */
package io.idco.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

class IDProgressBar : ProgressBar, ProgressImpl {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun setIndeterminateProgress(indeterminate: Boolean) {
        isIndeterminate = indeterminate
    }
}
