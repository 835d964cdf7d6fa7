/*
 * A ViewPager that forces left-to-right layout direction at construction; its XML attribute hook
 * reads nothing.
 */
package io.idco.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class IDViewPager: ViewPager {

    constructor(context: Context) : super(context) {
        initializeView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setAttributeFromXml(context, attrs)
        initializeView()
    }

    private fun setAttributeFromXml(context: Context, attrs: AttributeSet) {
    }

    private fun initializeView() {
        layoutDirection = LAYOUT_DIRECTION_LTR
    }
}
