/*
 * Tests IdCorpActivity: the intro and its back handling, tab tint and font on selection, the
 * pager's first position for an empty list, and the font cache filled through IdCorp.init.
 */
package io.idco.about

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import io.idco.about.mvp.idcorp.view.IDViewPagerAdapter
import io.idco.about.mvp.idcorp.view.IdCorpActivity
import io.idco.about.utils.dip
import io.idco.about.utils.getColorCompat
import io.idco.widget.IDImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class IdCorpActivityTest : IdCorpTest() {

    @Test
    fun introShowsContainerBelowLogoAndHoldsBackUntilDone() {
        // Only create has run, so the intro has not played and the container is still hidden.
        val controller = Robolectric.buildActivity(IdCorpActivity::class.java, IdCorp.getStartIntent(context)).create()
        val activity = controller.get()
        val container = activity.findViewById<ViewGroup>(R.id.ll_container)!!
        // Back during the intro is held and does not finish the activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertFalse(container.isShown)

        controller.start().resume().visible()
        // Advancing the main looper by 1000 ms lets the intro complete.
        idle(1000)
        // The intro leaves the status bar in light mode, with dark icons.
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        val logo = activity.findViewById<ViewGroup>(R.id.rl_logo)!!
        assertTrue(container.isShown)
        // The container sits 16 dp below the logo's bottom, and the logo ends at the top of the
        // screen.
        assertEquals(dip(16) + logo.height, (container.layoutParams as FrameLayout.LayoutParams).topMargin)
        assertEquals(0f, logo.y)
        // Once the intro is done, back finishes the activity as usual.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun selectedTabIsTintedAndGetsTheMediumFont() {
        val activity = start()
        idle()
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!
        assertEquals(3, tabs.tabCount)
        // With three tabs, each tab's minimum width is a third of the TabLayout's measured width.
        assertEquals(tabs.measuredWidth / 3, (tabs.getChildAt(0) as ViewGroup).getChildAt(1).minimumWidth)
        // The last tab, index 2, starts selected, matching IDViewPagerAdapter.getFirstPosition.
        assertTinted(activity, 2)
        assertSame(context.getFont(R.string.font_mainMedium), tabText(tabs, 2).typeface)
        assertSame(context.getFont(R.string.font_mainThin), tabText(tabs, 0).typeface)

        // Moving the pager to page 0 must move both the tint and the medium font to tab 0.
        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp)!!.currentItem = 0
        assertTinted(activity, 0)
        assertSame(context.getFont(R.string.font_mainMedium), tabText(tabs, 0).typeface)
    }

    @Test
    fun firstPositionIsTheLastPageOrNull() {
        assertNull(IDViewPagerAdapter.getFirstPosition(emptyList()))
    }

    @Test
    fun getFontLoadsEachAssetOnceIntoTheInitMap() {
        val fonts = HashMap<String, android.graphics.Typeface>()
        // Init with a map owned by the test, so the cache's contents can be checked.
        IdCorp.init(context, 7, fonts)
        val font = context.getFont(R.string.font_mainThin)
        // A loaded font is stored in that map under its asset name string.
        assertSame(font, fonts[context.getString(R.string.font_mainThin)])
        // A second call returns the cached instance rather than loading the font again.
        assertSame(font, context.getFont(R.string.font_mainThin))
        // A null name falls back to the regular font.
        val regular = context.getFont(null as String?)
        assertSame(fonts[context.getString(R.string.font_mainRegular)], regular)
    }

    private fun assertTinted(activity: IdCorpActivity, selected: Int) {
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!
        for (i in 0 until 3) {
            // Each tab's icon lives in its custom view under iv_tabLayout.
            val icon = tabs.getTabAt(i)!!.customView!!.findViewById<IDImageView>(R.id.iv_tabLayout)!!
            val color = if (i == selected) R.color.idco_primaryColor else R.color.idco_textSecondary_default
            assertEquals(context.getColorCompat(color), icon.imageTintList!!.defaultColor)
        }
    }

    private fun tabText(tabs: ViewGroup, i: Int): TextView {
        val tab = (tabs.getChildAt(0) as ViewGroup).getChildAt(i) as ViewGroup
        // single throws unless the tab holds exactly one TextView.
        return (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<TextView>().single()
    }
}
