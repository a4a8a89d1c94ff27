/*
 * Hosts caller content in a frame under a header row with a title, subtitle, badge and toggle
 * button, and can shrink that frame's height to zero or grow it back with a 500 ms height
 * animation. Construction inflates the binding and reads the styled attributes into the text and
 * appearance fields. When the `collapsed` attribute is set, construction also starts the frame at
 * height zero. The header shows only once `collapsible` is set true; until then each text setter
 * hides its view. A button click flips `collapsed`, runs the matching animation and swaps the
 * button background.
 */
package component

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import databinding.CollapsibleLayoutBinding
import ui.R
import ui.setInvisibleAndGone
import ui.setVisibileAndInvisible
import ui.setVisibleAndShown
import ui.setVisibleIf
import util.undefined

class CollapsibleLayout : ConstraintLayout {

    /**
     * Both drawables are loaded and tinted once in initialize; each stays null if its resource
     * lookup returns null.
     */
    private var collapsedBackground: Drawable? = null
    private var expandedBackground: Drawable? = null
    private lateinit var binding: CollapsibleLayoutBinding
    /**
     * Written only by the collapsed attribute at construction and by the button click; the public
     * expand() and collapse() leave it as it stands.
     */
    var collapsed: Boolean = false
        private set

    var collapsible = false
        set(value) {
            field = value
            // Turning collapsible on zeroes the content height only if already collapsed. Turning
            // it off pins the content to its measured natural height, so the content cannot stay
            // hidden.
            if (field) collapseContentHeight() else fitContentHeight()
            binding.title.setVisibleIf(field)
            // Subtitle and badge stay hidden while their text is blank, even when collapsible is
            // on.
            binding.subtitle.setVisibleIf(field && binding.subtitle.text.isNotBlank())
            binding.button.setVisibleIf(field)
            binding.badge.setVisibleIf(field && binding.badge.text.isNotBlank())
        }

    var titleText: CharSequence
        get() = binding.title.text.toString()
        set(value) {
            val title = binding.title
            // When the view is not collapsible, the title goes through setInvisibleAndGone
            // whatever its text. Otherwise blank and non-blank text take different visibility
            // helpers.
            if (!collapsible) {
                title.setInvisibleAndGone()
            } else if (value.isBlank()) {
                title.setVisibileAndInvisible()
            } else {
                title.setVisibleAndShown()
            }
            binding.title.text = value
        }

    var subtitleText: CharSequence
        get() = binding.subtitle.text.toString()
        set(value) {
            binding.subtitle.text = value
            // Unlike title and badge, the subtitle has no separate blank-text state, only shown or
            // not.
            binding.subtitle.setVisibleIf(collapsible && !value.isBlank())
        }

    var badgeText: String
        get() = binding.badge.text.toString()
        set(value) {
            binding.badge.text = value
            if (!collapsible) {
                binding.badge.setInvisibleAndGone()
            } else if (value.isBlank()) {
                binding.badge.setVisibileAndInvisible()
            } else {
                binding.badge.setVisibleAndShown()
            }
        }

    val contentView: FrameLayout get() = binding.content
    /**
     * These hold the Int.undefined() sentinel until initialize reads a resource id. The
     * comparisons near the end of initialize skip setTextAppearance when no attribute was given.
     */
    private var titleAppearance = Int.undefined()
    private var subtitleAppearance = Int.undefined()

    constructor(context: Context) : super(context) {
        initialize(null, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet,
    ) {
        initialize(attributeSet, 0)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle,
    ) {
        initialize(attributeSet, defStyle)
    }

    private fun initialize(attrs: AttributeSet?, defStyleAttr: Int) {
        // Must run first, because every text and visibility setter below dereferences the lateinit
        // binding.
        binding = CollapsibleLayoutBinding.inflate(LayoutInflater.from(context), this)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CollapsibleLayout,
            defStyleAttr,
            0,
        ).apply {
            try {
                // collapsible is still false at this point, so the titleText and subtitleText
                // setters below hide both views whatever text the attributes supply.
                collapsed = getBoolean(
                    R.styleable.CollapsibleLayout_collapsed,
                    false,
                )
                titleText = getString(
                    R.styleable.CollapsibleLayout_android_title,
                ) ?: ""
                subtitleText = getString(
                    R.styleable.CollapsibleLayout_android_subtitle,
                ) ?: ""
                titleAppearance = getResourceId(
                    R.styleable.CollapsibleLayout_titleAppearance,
                    Int.undefined(),
                )
                subtitleAppearance = getResourceId(
                    R.styleable.CollapsibleLayout_subtitleAppearance,
                    Int.undefined(),
                )
            } finally {
                // Recycling in finally returns the TypedArray even if a setter throws.
                recycle()
            }
        }

        collapsedBackground = ContextCompat.getDrawable(
            context,
            R.drawable.vd_pill_menu_collapsed,
        )?.apply {
            setTint(ContextCompat.getColor(context, R.color.icon_tint))
        }

        expandedBackground = ContextCompat.getDrawable(
            context,
            R.drawable.vd_pill_menu_expanded,
        )?.apply {
            setTint(ContextCompat.getColor(context, R.color.icon_tint))
        }

        if (titleAppearance != Int.undefined()) {
            TextViewCompat.setTextAppearance(binding.title, titleAppearance)
        }
        if (subtitleAppearance != Int.undefined()) {
            TextViewCompat.setTextAppearance(binding.subtitle, subtitleAppearance)
        }

        // Starting collapsed only zeroes the height; no animation runs at construction.
        if (collapsed) {
            contentView.layoutParams = contentView.layoutParams.apply {
                height = 0
            }
        }

        setupClickListener()
    }

    private fun setupClickListener() {
        // The flag flips before toggle, so toggle and updateBackground read the new state. For
        // example, an expanded layout becomes collapsed = true and animates down.
        binding.button.setOnClickListener {
            collapsed = !collapsed
            toggle()
        }
        // Called here so the button background matches the initial collapsed attribute before any
        // click.
        updateBackground()
    }

    private fun collapseContentHeight() {
        if (!collapsed) return
        contentView.layoutParams = contentView.layoutParams.apply {
            height = 0
        }
    }

    private fun fitContentHeight() {
        // Before the first layout there is no width to measure against, so the content wraps.
        if (contentView.measuredWidth == 0) {
            contentView.layoutParams = contentView.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            return
        }
        // Measuring at the exact current width with an unspecified height yields the content's
        // natural height for that width. That height is then fixed as a pixel value rather than
        // WRAP_CONTENT.
        contentView.measure(
            MeasureSpec.makeMeasureSpec(contentView.measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        contentView.layoutParams = contentView.layoutParams.apply {
            height = contentView.measuredHeight
        }
    }

    private fun toggle() {
        if (collapsed) collapse() else expand()
    }

    fun expand() {
        // Re-measures for the natural height and animates up to it. For example, content measuring
        // 240 px goes from 0 to 240 over 500 ms and keeps that fixed pixel height afterwards.
        contentView.measure(
            MeasureSpec.makeMeasureSpec(contentView.measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        val animator = ValueAnimator.ofInt(0, contentView.measuredHeight)
        runHeightAnimation(animator)
        updateBackground()
    }

    fun collapse() {
        // Starts from the last measured height, so the collapse begins at the content's current
        // size.
        val animator = ValueAnimator.ofInt(contentView.measuredHeight, 0)
        runHeightAnimation(animator)
        updateBackground()
    }

    private fun runHeightAnimation(anim: ValueAnimator) {
        // Each animation frame reassigns layoutParams so the parent lays out again with the new
        // height; the last frame leaves the height at the end value.
        anim.addUpdateListener { valueAnimator ->
            contentView.layoutParams = contentView.layoutParams.apply {
                height = valueAnimator.animatedValue as Int
            }
        }
        anim.duration = 500
        anim.start()
    }

    private fun updateBackground() {
        if (collapsed) {
            binding.button.background = expandedBackground
        } else {
            binding.button.background = collapsedBackground
        }
    }

    companion object
}
