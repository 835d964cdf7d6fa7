/*
 * Builds a context whose resources use a chosen language, leaving the original context as it was.
 */
package io.idco.about.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

object IDContextWrapper {

    /**
     * A context whose resources use the given language; null for a null context.
     */
    fun wrap(context: Context?, language: String): Context? {
        context ?: return null
        // The configuration is copied, so the original context's configuration is never modified.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(language))
        // createConfigurationContext returns a new context carrying the changed locale.
        return ContextWrapper(context.createConfigurationContext(configuration))
    }
}
