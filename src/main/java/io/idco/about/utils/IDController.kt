/*
 * Supplies the default app-wide settings and callbacks: calendar, currency, theme, language,
 * layout direction, fonts, storage folder name, image loading and color. Each is an open member,
 * so a subclass can override any one of them. The defaults are light theme, English, left-to-right
 * and no forced font padding. The log-out and exception hooks do nothing, and colors are returned
 * unchanged.
 */
package io.idco.about.utils

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

open class IDController {
    open val calendar get() = IDControllerHelper.CALENDAR_GEORGIAN

    open val currency get() = IDControllerHelper.CURRENCY_USD

    open val theme get() = IDControllerHelper.THEME_LIGHT

    open val language get() = IDControllerHelper.LANGUAGE_EN

    open val isForceFontPadding get() = false

    open val isRtl get() = false

    open val defaultFontName get() = "unknownFont"

    open val toastFontFamily get() = "unknownFont"

    open fun onLogOut(activity: FragmentActivity) {
    }

    open val folderRootName get() = ".meow"

    open fun getGlide(context: Context): RequestManager = Glide.with(context)

    open fun hasContentTypeImage() = false

    open val imageUrl get() = ""

    open fun onException(e: Exception) {
    }

    /**
     * Returns the given color as is; an override can use context to map it.
     */
    open fun getColor(context: Context, color: Int) = color

    open fun changeColor() = false
}
