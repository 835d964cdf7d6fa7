/*
 * Acts as a global singleton that forwards each controller setting and callback, reducing language
 * and theme to booleans. The controller starts as a plain IDController and can be replaced by
 * assigning controller. The singleton also holds the integer and string codes that controllers
 * return for calendar, currency, language and theme.
 */
package io.idco.about.utils

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.RequestManager

object IDControllerHelper {
    val defaultController = IDController()
    /**
     * Assigning a subclass changes what every getter below returns, since each reads controller on
     * every access.
     */
    var controller = defaultController

    const val CALENDAR_GEORGIAN = 1
    const val CALENDAR_JALALI = 2

    const val CURRENCY_USD = 1
    const val CURRENCY_IRR = 2
    const val CURRENCY_TOMAN = 3

    const val LANGUAGE_EN = "en"
    const val LANGUAGE_FA = "fa"

    const val THEME_LIGHT = 1
    const val THEME_DARK = 2

    /**
     * Only initializes DisplayHelper and does not touch the controller.
     */
    fun init(context: Context) {
        DisplayHelper.init(context)
    }

    val calendar get() = controller.calendar

    val currency get() = controller.currency

    /**
     * True only for the code "fa"; for example, "en" gives false.
     */
    val isPersian get() = controller.language == LANGUAGE_FA

    val isForceFontPadding get() = controller.isForceFontPadding

    val isRtl get() = controller.isRtl

    /**
     * Gives false for THEME_DARK or any other code.
     */
    val isThemeLight get() = (controller.theme == THEME_LIGHT)

    fun getDefaultFontName(): String = controller.defaultFontName

    fun getToastFontName(): String = controller.toastFontFamily

    fun onLogOut(activity: FragmentActivity) {
        controller.onLogOut(activity)
    }

    fun getFolderRootName() = controller.folderRootName

    fun getGlide(context: Context): RequestManager = controller.getGlide(context)

    fun hasContentTypeImage(): Boolean = controller.hasContentTypeImage()

    fun getImageUrl() = controller.imageUrl

    fun onException(e: Exception) {
        controller.onException(e)
    }

    fun getColor(context: Context, color: Int) = controller.getColor(context, color)

    fun changeColor() = controller.changeColor()
}
