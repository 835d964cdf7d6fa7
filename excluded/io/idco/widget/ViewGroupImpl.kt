/*
 * Adds an optional width-to-height aspect ratio to view groups that also use shape-drawable
 * attributes. setAttributeFromXml stores only the raw aspectRatio string, so calculateRatio must
 * run next to parse it into ratio. calculateMeasure then uses that ratio to turn the incoming
 * width spec into an exact height spec.
 */
package io.idco.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import io.idco.about.R
import io.idco.about.utils.isEmptyTrim

interface ViewGroupImpl: IDShapeDrawableImpl {

    var aspectRatio: String?
    var ratio: PointF?
    var hasCustomBackground: Boolean
    var hasCustomForeground: Boolean

    fun setAttributeFromXml(context: Context, attrs: AttributeSet) {
        // Shape-drawable attributes are read first, before the view-group styleable.
        super.setAttributeFromXmlShapeDrawable(context, attrs)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.IDViewGroup,
            0, 0).apply {

                if (this != null) {
                    try {
                        this.apply {
                            // getString yields null when the attribute is absent, and
                            // calculateRatio then sets ratio to null.
                            aspectRatio = getString(R.styleable.IDViewGroup_id_aspectRatio)
                            hasCustomBackground = getBoolean(R.styleable.IDViewGroup_id_hasCustomBackground, hasCustomBackground)
                            hasCustomForeground = getBoolean(R.styleable.IDViewGroup_id_hasCustomForeground, hasCustomForeground)
                        }
                    } finally {
                        recycle()
                    }
                }
        }
    }

    fun calculateMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
        if (ratio == null)
            return Pair(widthMeasureSpec, heightMeasureSpec)

        // The width spec passes through unchanged. For example, a width of 400 with "16:9" gives
        // ratio (16, 9), and the height becomes EXACTLY 400 * 9 / 16 = 225.
        return Pair(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((View.MeasureSpec.getSize(widthMeasureSpec) * (ratio!!.y / ratio!!.x)).toInt(), View.MeasureSpec.EXACTLY))
    }

    fun calculateRatio() {
        try {
            ratio = if (aspectRatio.isEmptyTrim()) {
                null
            } else {
                // "3:4" splits into ["3", "4"] and becomes PointF(3, 4). A string with no colon
                // has no index 1, and text that is not a number fails toFloat; both throw into the
                // catch.
                val array = aspectRatio?.split(":")
                array?.run {
                    PointF(this[0].toFloat(), this[1].toFloat())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On a parse failure ratio is cleared, so calculateMeasure returns the specs
            // untouched.
            ratio = null
        }
    }

    override fun setAttributeFromXmlShapeDrawable(context: Context, attrs: AttributeSet) {
        super.setAttributeFromXmlShapeDrawable(context, attrs)
    }
}
