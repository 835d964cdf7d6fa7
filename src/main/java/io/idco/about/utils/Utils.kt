/*
 * Opens a URL in a Custom Tab tinted with the primary color, and falls back to goBrowser if
 * anything in the try block throws.
 */
package io.idco.about.utils

import android.content.Context
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import io.idco.about.R

fun goChromeIDCO(context: Context?, url: String?) {
    // A null context or url silently makes the call a no-op.
    context ?: return
    url ?: return

    try {
        val builder = CustomTabsIntent.Builder()

        builder.setToolbarColor(context.getColorCompat(
            R.color.idco_primaryColor))
        builder.setSecondaryToolbarColor(context.getColorCompat(
            R.color.idco_primaryColor))

        builder.build().launchUrl(context, Uri.parse(url))
    }
    catch (exp: Exception) {
        exp.printStackTrace()
        // The exception is reported to IDControllerHelper before the fallback runs.
        IDControllerHelper.onException(exp)

        // Custom tabs unavailable: open the URL in the default browser instead
        context.goBrowser(url)
    }
}
