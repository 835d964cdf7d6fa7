/*
 * Loads asset typefaces by name and caches each in IdCorp.map, which IdCorp.init must set first; a
 * null or empty name uses the font_mainRegular resource.
 */
@file:JvmName("IdCorpKt")

package io.idco.about

import android.content.Context
import android.graphics.Typeface
import io.idco.about.utils.isEmptyCheckNull

fun Context?.getFont(name: String?): Typeface? {
    this ?: return null
    val fontName = if (name.isEmptyCheckNull()) getString(R.string.font_mainRegular) else name
    if (IdCorp.map!![fontName] == null)
        IdCorp.map!![fontName!!] = Typeface.createFromAsset(assets, fontName)
    return IdCorp.map!![fontName]
}

fun Context?.getFont(res: Int): Typeface? {
    this ?: return null
    return getFont(getString(res))
}
