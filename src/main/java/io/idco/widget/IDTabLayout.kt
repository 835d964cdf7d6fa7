/*
 * A TabLayout fixed to left-to-right layout that can split its measured width evenly among the
 * tabs. It does this by writing TabLayout's private requestedTabMinWidth through reflection and
 * then invoking updateTabViews. When a ViewPager is attached, the pager jumps to the last page,
 * and if changeFont is set the selected tab's text gets the medium font and the others get the
 * thin one. Both flags come from XML and default to true.
 */
package io.idco.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.idco.about.R
import io.idco.about.getFont
import java.lang.reflect.Method

class IDTabLayout: TabLayout {

    private var changeFont: Boolean = true
    private var calculateWidth: Boolean = true

    constructor(context: Context) : super(context) {
        initializeView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setAttributeFromXml(context, attrs)
        initializeView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setAttributeFromXml(context, attrs)
        initializeView()
    }

    private fun setAttributeFromXml(context: Context, attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.IDTabLayout,
            0, 0).apply {

                try {
                    // The current true values are the fallbacks, so a missing attribute keeps each
                    // feature on.
                    changeFont = getBoolean(R.styleable.IDTabLayout_id_tab_changeFont, changeFont)
                    calculateWidth = getBoolean(R.styleable.IDTabLayout_id_tab_calculateWidth, calculateWidth)
                } finally {
                    recycle()
                }
        }
    }

    private fun initializeView() {
        layoutDirection = LAYOUT_DIRECTION_LTR
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (calculateWidth)
            // Widths are only known after super.onMeasure. For example, a measured width of 1080
            // with 3 tabs sets each tab's minimum width to 360.
            updateTabWidths()
    }

    // Spreads the tabs evenly over the measured width through TabLayout's private members
    private fun updateTabWidths() {
        try {
            // Returning here avoids dividing by a zero tab count.
            if (tabCount == 0) return

            var field = TabLayout::class.java.getDeclaredField("requestedTabMinWidth")
            field.isAccessible = true
            // Integer truncation applies, so 1000 pixels over 3 tabs gives 333 each.
            field.set(this, (measuredWidth.toFloat()/tabCount).toInt())

            var m: Method? = null
            // updateTabViews is declared on TabLayout, the direct superclass.
            var superclass: Class<*>? = this.javaClass.superclass
            if (superclass != null)
                m = superclass.getDeclaredMethod("updateTabViews", java.lang.Boolean.TYPE)

            m?.isAccessible = true
            m?.invoke(this, false)
        } catch (e: Exception) {
            // Any reflection failure is only printed, and the tabs keep their default widths.
            e.printStackTrace()
        }
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)

        // With a null pager, only the superclass setup runs.
        viewPager?:return
        // Index of the last tab; with 4 tabs the pager is moved to page 3.
        val nowPos = (tabCount-1)
        viewPager.currentItem = nowPos
        if (changeFont) {
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Every selection restyles all tabs, not just the old and new ones.
                    changeTabFont(position)
                }
            })

            // The page jump above happens before the listener is added, so the initial fonts are
            // applied explicitly here.
            changeTabFont(nowPos)
        }
    }

    private fun changeTabFont(pos: Int) {
        // This expects the first child to be the tab strip and each of its children to be a
        // ViewGroup; otherwise the casts throw.
        val vg: ViewGroup = getChildAt(0) as ViewGroup
        for (j in 0 until vg.childCount) {
            val vgTab: ViewGroup = vg.getChildAt(j) as ViewGroup
            val tabChildrenCount = vgTab.childCount
            val tf = if (j == pos) {
                getFontSelected()
            } else {
                getFontDefault()
            }

            for (i in 0 until tabChildrenCount) {
                val tabViewChild = vgTab.getChildAt(i)
                // Only TextView children get the typeface; other children in a tab are left as
                // they are.
                if (tabViewChild is TextView) {
                    tabViewChild.typeface = tf
                }
            }
        }
    }

    private fun getFontDefault() = context.getFont(R.string.font_mainThin)
    private fun getFontSelected() = context.getFont(R.string.font_mainMedium)
}
