/*
 * Base activity that wraps its base context through IDContextWrapper with "fa" and puts every
 * layout inside a FrameLayout with a strip the height of the status bar. setContentView(Int)
 * inflates the layout, stacks the strip over it, then calls changeStatusBar to choose light or
 * dark icons and make the system bar transparent. statusBarTheme is read in onCreate and again in
 * setContentView, so a subclass must set it before those run. Pressing back finishes the activity.
 */
package io.idco.about.mvp.base

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.jaeger.library.StatusBarUtil

import io.idco.about.R
import io.idco.about.utils.DisplayHelper
import io.idco.about.utils.IDContextWrapper
import io.idco.about.utils.getColorCompat

open class IDActivity : AppCompatActivity() {

    companion object {
        const val STATUS_BAR_THEME_LIGHT = 0
        const val STATUS_BAR_THEME_DARK = 1
    }

    var statusBarColorRes = 0

    private val instance: IDActivity = this

    private lateinit var rootView: View

    var statusBarTheme = STATUS_BAR_THEME_DARK

    private var addStatusBarView = true

    private lateinit var v_statusBar: View

    private fun getContextWrapper(context: Context?): Context? {
        return IDContextWrapper.wrap(context, "fa")
    }

    override fun attachBaseContext(newBase: Context?) {
        val c: Context? = getContextWrapper(newBase)
        // Falls back to the unwrapped context when the wrapper returns null.
        super.attachBaseContext(c ?: newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 23, a light theme gets the primary colour as the strip background instead of
        // the default resource 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && statusBarTheme == STATUS_BAR_THEME_LIGHT) {
            statusBarColorRes = R.color.idco_primaryColor
        }
    }

    override fun setContentView(layoutResID: Int) {
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, so the layout root's own layout params are not applied from a
        // container.
        rootView = inflater.inflate(layoutResID, null)
        v_statusBar = View(this)
        v_statusBar.setBackgroundColor(getColorCompat(statusBarColorRes))
        // Stays 0 before KitKat, so the strip takes up no height there.
        var statusHeight = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) statusHeight = DisplayHelper.getStatusBarHeight(
            this
        )
        val statusParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            statusHeight
        )
        v_statusBar.setLayoutParams(statusParams)
        val fl_root = FrameLayout(this)
        fl_root.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        fl_root.addView(rootView)
        // The strip is added after rootView, so the FrameLayout draws it on top. fitsSystemWindows
        // lets the content pad itself below the bar.
        if (addStatusBarView) {
            this.rootView.fitsSystemWindows = true
            fl_root.addView(v_statusBar)
        }
        // Calls the View overload rather than this Int override, so it does not recurse.
        setContentView(fl_root)
        changeStatusBar()
    }

    private fun changeStatusBar() {
        if (statusBarTheme == STATUS_BAR_THEME_LIGHT) {
            StatusBarUtil.setLightMode(this)
        } else {
            StatusBarUtil.setDarkMode(this)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 23 the window draws the bar background and translucency is cleared
                // again. APIs 19–22 keep the translucent flag.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * Always finishes through back() and never calls the superclass back handling.
     */
    override fun onBackPressed() {
        back()
    }

    private fun back() {
        finish()
    }
}
