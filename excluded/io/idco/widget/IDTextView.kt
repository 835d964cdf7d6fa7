/*
 * A text view that loads its typeface from fontFamily and routes text and gravity through the
 * TextViewImpl methods checkAndGetText and calculateGravityIfNeed. The constructors that take
 * attrs read XML attributes first, through the TextViewImpl defaults and then this class's own
 * reverseGravity flag. initializeView then re-assigns fontFamily, text and gravity, so the
 * overriding setters run again with the loaded settings.
 */
package io.idco.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.idco.about.R
import io.idco.about.getFont

class IDTextView: AppCompatTextView, TextViewImpl {

    override var fontFamily: String? = ""
        set(value) {
            field = value
            // The typeface is reloaded on every assignment, including a re-assignment of the same
            // name.
            typeface = context.getFont(fontFamily)
        }
    override var textMode: Int = 0
    override var isPersian: Boolean = true
    override var hasStar: Boolean = false
    override var hasColon: Boolean = false
    override var hasColonWithSpace: Boolean = false
    override var hasSpan: Boolean = false
    override var forcePaddingFont: Boolean = false
    override var forceGravity: Boolean = true

    /**
     * This is passed as isReverse on every setGravity call, so a later change takes effect only on
     * the next gravity assignment.
     */
    var reverseGravity: Boolean = false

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

    override fun setAttributeFromXml(context: Context, attrs: AttributeSet) {
        // The interface's own attributes are read before this class's styleable, so both sets are
        // in place before initializeView runs.
        super.setAttributeFromXml(context, attrs)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.IDTextView,
            0, 0).apply {

            try {
                this.apply {
                    // The current value is the fallback, so the flag stays false when the
                    // attribute is missing.
                    reverseGravity = getBoolean(R.styleable.IDTextView_id_reverseGravity, reverseGravity)
                }
            } finally {
                // recycle sits in finally, so the TypedArray is returned even if a read throws.
                recycle()
            }
        }
    }

    private fun initializeView() {
        // The property initializer does not run the custom setter, so this self-assignment is what
        // first loads the typeface.
        fontFamily = fontFamily
        includeFontPadding = forcePaddingFont
        // Re-setting the text sends it through the setText override, and so through
        // checkAndGetText, now that the attributes are loaded.
        text = text.toString()
        // The self-assignment runs the setGravity override, so calculateGravityIfNeed sees the
        // reverseGravity value read from XML.
        gravity = gravity
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(checkAndGetText(text), type)
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(calculateGravityIfNeed(gravity, reverseGravity))
    }

    override fun checkAndGetText(text: CharSequence?): CharSequence? {
        return super.checkAndGetText(text)
    }

    @SuppressLint("RtlHardcoded")
    override fun calculateGravityIfNeed(gravity: Int, isReverse: Boolean): Int {
        return super.calculateGravityIfNeed(gravity, isReverse)
    }
}
