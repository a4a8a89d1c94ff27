/*
 * Text view that shows a tinted close icon at its right edge while selected and no compound
 * drawables while not selected. When an AttributeSet is given, the tint color resource comes from
 * XML attributes; otherwise the ColorRes default is used. Every constructor then builds closeIcon,
 * which setSelected relies on.
 */
package component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.resid.ColorRes
import app.resid.ColorUtils
import app.resid.DrawableIds
import app.resid.StyleableIds

class ChipMenuButton : TextView {
    lateinit var closeIcon: Drawable
    var title: CharSequence = ""
    private var tintColor = ColorRes.chipCloseIcon

    constructor(context: Context) : super(context) {
        initCloseIcon()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs, 0)
        initCloseIcon()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs, defStyleAttr)
        initCloseIcon()
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.ChipMenuButton, defStyleAttr, 0)
        try {
            tintColor = ta.getResourceId(StyleableIds.ChipMenuButton_tintColor, tintColor)
        } finally {
            ta.recycle()
        }
    }

    private fun initCloseIcon() {
        closeIcon = ColorUtils.getTintedDrawable(
                ResourcesCompat.getDrawable(
                        context.resources,
                        DrawableIds.icClose,
                        null),
                ContextCompat.getColor(context, tintColor))
        // setCompoundDrawables keeps each drawable's current bounds, whereas setSelected(true)
        // uses the intrinsic-bounds variant, which sizes the icon itself.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], closeIcon, compoundDrawables[3])
    }

    override fun setSelected(selected: Boolean) {
        if (selected) {
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], closeIcon, compoundDrawables[3])
        } else {
            // Deselecting clears all four positions, so any start, top or bottom drawable set
            // earlier is removed as well.
            setCompoundDrawables(null, null, null, null)
        }
        super.setSelected(selected)
    }
}
