/*
 * Detects the soft keyboard by comparing the decor view's height with its visible frame on each
 * global layout. Only changes between open and closed reach the listener, not every layout pass.
 */
package io.idco.about.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Tells the listener when the soft keyboard opens (true) or closes (false), between enable and
 * disable.
 */
class KeyboardHelper(private val activity: Activity, private val listener: (isOpen: Boolean) -> Unit) {

    /**
     * Starts closed, so a keyboard already open at enable is reported on the first layout.
     */
    private var isOpen = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = activity.window.decorView
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // A keyboard takes more than a quarter of the window.
        val open = root.height - visible.height() > root.height / 4
        if (open != isOpen) {
            isOpen = open
            listener(open)
        }
    }

    fun enable() {
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Removal needs the same listener instance that enable added, which is why it is kept in a
     * field.
     */
    fun disable() {
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
