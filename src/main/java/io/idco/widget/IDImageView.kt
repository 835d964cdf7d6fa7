/*
 * ImageView with shorthands for setting the image, a square size in pixels and a tint.
 */
package io.idco.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

class IDImageView : AppCompatImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setResource(res: Int) {
        setImageResource(res)
    }

    /**
     * Width and height in pixels.
     */
    fun setSize(size: Int) {
        // Creates layout params if the view has none yet. In either case both sides get the size,
        // and assigning layoutParams requests a new layout.
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(size, size)).apply {
            width = size
            height = size
        }
    }

    /**
     * Tints the image.
     */
    fun setColor(color: Int) {
        // One color for every state.
        imageTintList = ColorStateList.valueOf(color)
    }
}
