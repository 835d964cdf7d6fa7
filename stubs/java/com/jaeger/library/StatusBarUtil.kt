// Stand-in for com.jaeger.library.StatusBarUtil, which no registry serves: only the members that
// IDActivity calls, setting and clearing the light-status-bar flag.
package com.jaeger.library

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarUtil {

    @JvmStatic
    fun setLightMode(activity: Activity) = setLightFlag(activity, true)

    @JvmStatic
    fun setDarkMode(activity: Activity) = setLightFlag(activity, false)

    @Suppress("DEPRECATION")
    private fun setLightFlag(activity: Activity, light: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
