/*
 * Holds the screen density used by dip, read once by init, and looks up the status bar height.
 */
package io.idco.about.utils

import android.content.Context

object DisplayHelper {

    /**
     * Screen density that dip converts with; 1 until init reads the device's.
     */
    var density = 1f

    fun init(context: Context) {
        density = context.resources.displayMetrics.density
    }

    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the resource does not exist, so the height then falls back
        // to 0.
        val res = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (res > 0) context.resources.getDimensionPixelSize(res) else 0
    }
}

/**
 * Density-independent pixels to pixels, with the density that DisplayHelper.init read.
 */
fun dip(value: Int): Int = (value * DisplayHelper.density).toInt()
