package com.solvirel.app.ui

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import component.SolvirelImageView
import app.preview2.BrandFontMapper
import app.resid.StringIds
import app.resources.ResourceIds
import resources.StyleIds
import app.view.util.setVisible

/**
 * Toolbar that applies the app's text appearances and typefaces to its title and subtitle.
 */
class SolvirelToolbar : Toolbar {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Sets the content description from the text of the toolbar's text views, which are hidden from
     * accessibility. Image buttons get an accessibility delegate that passes this toolbar to their node info.
     */
    private fun updateContentDescription() {
        // The text of each TextView child is joined without separators, e.g. "Title" and "Sub"
        // become "TitleSub".
        val sb = StringBuilder()
        var childCount = childCount
        for (n in 0..childCount - 1) {
            val c = getChildAt(n)
            if (c is TextView) {
                // The text views are hidden from accessibility, so screen readers read the
                // toolbar's combined description instead.
                c.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                sb.append(c.text)
            } else if (c is ImageButton) {
                // A new delegate is set on every call and replaces any earlier one on that button.
                ViewCompat.setAccessibilityDelegate(c, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        info.setTraversalAfter(this@SolvirelToolbar)

                        super.onInitializeAccessibilityNodeInfo(host, info)
                    }
                })
            }
        }

        setContentDescription(sb)
    }

    /**
     * Applies the toolbar title font to all child text views.
     */
    private fun applyTitleTypeface() {
        val cnt = childCount
        for (i in 0..cnt - 1) {
            val child = getChildAt(i)
            if (child is TextView) {
                val tv = getChildAt(i) as TextView
                tv.typeface = BrandFontMapper.toBrandFont(StringIds.toolbarTitle).getTypeface(context)
            }
        }
    }

    /**
     * Applies the custom title apperance.
     */
    private fun applyTitleAppearance() {
        // A non-empty subtitle selects a separate title style. This is why title appearance is
        // applied again whenever the subtitle changes.
        val titleTextResId = if (!TextUtils.isEmpty(subtitle)) StyleIds.toolbarTitleWithSubtitle else StyleIds.toolbarTitle
        setTitleTextAppearance(context, titleTextResId)
        // Applying a text appearance can replace the typeface, so the brand font is set again
        // afterwards.
        applyTitleTypeface()
    }

    private fun applySubtitleAppearance() {
        setSubtitleTextAppearance(context, StyleIds.toolbarSubtitle)
        // The font is applied to every TextView child, including the title.
        applyTitleTypeface()
    }

    /**
     * Applies the top and right insets as margins of the toolbar.
     */
    override fun fitSystemWindows(insets: Rect): Boolean {
        // Only top and right insets become margins. They are applied only when the layout params
        // support margins.
        val lp = layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = insets.top
            lp.rightMargin = insets.right
        }

        // The insets are not consumed
        return false
    }

    /**
     * Looked up on every access. It is null when the layout has no logo view, and then
     * setLogoVisible does nothing.
     */
    private val logoView: SolvirelImageView?
        get() = findViewById<SolvirelImageView>(ResourceIds.toolbarLogo)


    fun setLogoVisible(visible: Boolean) {
        logoView?.let {
            it.setVisible(visible)
        }
    }

    override fun setSubtitle(subtitle: CharSequence?) {
        super.setSubtitle(subtitle)
        applySubtitleAppearance()
        // Subtitle appearance must be set first, then title appearance, which chooses its style
        // from the new subtitle.
        applyTitleAppearance()
        // The content description is rebuilt in the setSubtitle and setTitle overrides.
        updateContentDescription()
    }

    /**
     * Only direct TextView children change alpha. Buttons and the logo keep their own.
     */
    fun setTextViewsAlpha(alpha: Float) {
        val cnt = childCount
        for (i in 0..cnt - 1) {
            val child = getChildAt(i)
            if (child is TextView) {

                child.alpha = alpha
            }

        }
    }

    override fun setTitle(@StringRes resId: Int) {
        super.setTitle(resId)
        applyTitleAppearance()
        updateContentDescription()
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        applyTitleAppearance()
        updateContentDescription()
    }

    override fun setSubtitle(@StringRes resId: Int) {
        super.setSubtitle(resId)
        applySubtitleAppearance()
        applyTitleAppearance()
        updateContentDescription()
    }

}
