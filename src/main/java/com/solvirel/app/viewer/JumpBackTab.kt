/*
 * A compound reader tab, built on ConstraintLayout, that shows a jump-back icon, a position and an
 * optional chapter, and that slides between the left and right edges. Its child views are found in
 * onFinishInflate, so the property setters that touch them work only after inflation. Placement
 * setters change biases on the tap target through a ConstraintSet cloned from the current layout.
 * state switches between expanded and collapsed content, and theme retints the drawables and text.
 * onMeasure can move the tab down or up once to clear a given view.
 */
package com.solvirel.app.viewer

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import component.SolvirelImageView
import component.TextView
import app.resid.ColorUtils
import app.resid.DrawableIds
import app.extensions.verticalOverlap
import extensions.roundToDecimals
import app.reader.theme.toDividerStateList
import app.reader.theme.toHighlightStateList
import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager2
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.resources.DrawableRes
import resources.ViewIds
import app.view.util.ViewUtils

/**
 * Kotlin does not run the setters for the initial values below, so the default theme, state and
 * placements take effect only after they are assigned.
 */
class JumpBackTab : ConstraintLayout {

    enum class TabState {
        EXPANDED,
        COLLAPSED
    }

    enum class HorizontalPlacement {
        LEFT,
        RIGHT,
        DISMISSED
    }

    enum class VerticalPlacement {
        CENTER,
        CUSTOM
    }

    private lateinit var jumpBackArrowLeft: View
    private lateinit var jumpBackArrowRight: View
    private lateinit var jumpBackBackground: View
    private lateinit var jumpBackChapter: View
    private lateinit var jumpBackChapterText: TextView
    private lateinit var jumpBackIcon: SolvirelImageView
    private lateinit var jumpBackPositionText: TextView
    private lateinit var jumpBackTextDivider: TextView
    private lateinit var unclickableSpaceTop: View
    private lateinit var unclickableSpaceBottom: View

    /**
     * The bias is always recomputed from the current constraints, so customVerticalPosition must
     * be set before CUSTOM is assigned, as onMeasure does.
     */
    private var verticalPlacement: VerticalPlacement = VerticalPlacement.CENTER
        set(verticalPlacement) {
            field = verticalPlacement
            val set = ConstraintSet()
            set.clone(this)

            val verticalBias = when(verticalPlacement) {
                VerticalPlacement.CENTER -> 0.50f
                VerticalPlacement.CUSTOM -> customVerticalPosition
            }
            set.setVerticalBias(ViewIds.jumpBackTapTarget, verticalBias)

            set.applyTo(this)
        }
    /**
     * A vertical bias where 0.5 centres the tap target.
     */
    private var customVerticalPosition = 0.50F

    /**
     * The start, top and bottom margins use iconMargin; iconMarginEnd is used only as the end
     * margin when expanded.
     */
    private val iconMargin = context.resources.getDimensionPixelOffset(DimenRes.jumpBackIconMargin)
    private val iconMarginEnd = context.resources.getDimensionPixelOffset(DimenRes.jumpBackIconMarginEnd)

    /**
     * A single transition, with only the CHANGING type enabled, that animateLayoutChanges attaches
     * and detaches each time.
     */
    val tabLayoutTransition: LayoutTransition =
        LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
    private lateinit var jumpBackTapTarget: ConstraintLayout

    /**
     * The chapter row appears only while expanded. Assigning the current value again does nothing.
     */
    var shouldShowChapter = false
        set(shouldShow) {
            if (shouldShow != field) {
                field = shouldShow
                jumpBackChapter.isVisible = shouldShow && this.state == TabState.EXPANDED
            }
        }

    var viewToAvoidOverlapping: View? = null

    /**
     * LEFT gives bias 0 and RIGHT gives bias 1. DISMISSED stores the value and returns early, so
     * the constraints, the arrow visibility and the icon all keep their previous state.
     */
    var horizontalPlacement = HorizontalPlacement.DISMISSED
        set(horizontalPlacement) {
            field = horizontalPlacement

            val set = ConstraintSet()
            set.clone(this)

            when (horizontalPlacement) {
                HorizontalPlacement.LEFT -> {
                    set.setHorizontalBias(ViewIds.jumpBackTapTarget, 0F)
                    set.applyTo(this)
                }
                HorizontalPlacement.RIGHT -> {
                    set.setHorizontalBias(ViewIds.jumpBackTapTarget, 1F)
                    set.applyTo(this)
                }
                HorizontalPlacement.DISMISSED -> return
            }

            ViewUtils.setVisible(jumpBackArrowLeft, horizontalPlacement == HorizontalPlacement.LEFT)
            ViewUtils.setVisible(jumpBackArrowRight, horizontalPlacement == HorizontalPlacement.RIGHT)
            updateJumpBackIcon()
        }

    /**
     * The stored value only records whether a label was given. When it is non-null, the getter
     * returns the text currently in the chapter view. A null label hides the chapter row.
     */
    var chapterLabel: String? = null
        get() {
            return field?.let { jumpBackChapterText.text.toString() }
        }
        set(chapterLabel) {
            field = chapterLabel
            if (chapterLabel != null) {
                jumpBackChapterText.text = chapterLabel
                // For example, chapter "Ch 2" and position "12" pass "Ch 2 12" as the format
                // argument of the description.
                jumpBackTapTarget.contentDescription = context.getString(AppResourceIds.jumpBackTabDescription, "$chapterLabel $positionLabel")
            } else {
                jumpBackChapter.isVisible = false
            }
        }

    /**
     * Backed by the TextView itself. With no chapter label, the description argument starts with a
     * space, for example " 12".
     */
    var positionLabel: String
        get() {
            return jumpBackPositionText.text.toString()
        }
        set(positionLabel) {
            jumpBackPositionText.text = positionLabel
            jumpBackTapTarget.contentDescription = context.getString(AppResourceIds.jumpBackTabDescription, "${chapterLabel.orEmpty()} $positionLabel")
        }

    var state = TabState.EXPANDED
        set(state) {
            field = state

            // Expanded shows the position and, if allowed, the chapter, and it gives the icon a
            // distinct end margin. Collapsed hides both texts and uses equal margins on all sides.
            when (state) {
                TabState.EXPANDED -> {
                    if (chapterLabel != null && shouldShowChapter) {
                        jumpBackChapter.isVisible = true
                    }
                    jumpBackPositionText.isVisible = true
                    jumpBackIcon.setIconMargins(iconMargin, iconMargin, iconMarginEnd, iconMargin)
                }
                TabState.COLLAPSED -> {
                    jumpBackChapter.isVisible = false
                    jumpBackPositionText.isVisible = false
                    jumpBackIcon.setIconMargins(iconMargin, iconMargin, iconMargin, iconMargin)
                }
            }
        }

    var theme: ReaderColors = ThemeManager2.ThemeColor.DEFAULT
        set(theme) {
            field = theme

            // The border colours tint the background and both arrows, the highlight colours tint
            // all three texts, and the icon is retinted from the same highlight list.
            val borderColorStateList = theme.toDividerStateList()
            jumpBackBackground.background = ColorUtils.tintedDrawable(context, DrawableRes.jumpBackBackground, borderColorStateList.colorStateList)
            jumpBackArrowLeft.background = ColorUtils.tintedDrawable(context, DrawableRes.jumpBackArrowLeft, borderColorStateList.colorStateList)
            jumpBackArrowRight.background = ColorUtils.tintedDrawable(context, DrawableRes.jumpBackArrowRight, borderColorStateList.colorStateList)

            val tintColorStateList = theme.toHighlightStateList()
            jumpBackPositionText.setTextColor(tintColorStateList.colorStateList)
            jumpBackChapterText.setTextColor(tintColorStateList.colorStateList)
            jumpBackTextDivider.setTextColor(tintColorStateList.colorStateList)

            updateJumpBackIcon()
        }

    private fun updateJumpBackIcon() {
        // Any placement other than LEFT, including DISMISSED, uses the right-pointing icon.
        val icon = if (horizontalPlacement == HorizontalPlacement.LEFT) DrawableIds.jumpBackLeft else DrawableIds.jumpBackRight
        jumpBackIcon.apply {
            setImageDrawable(ContextCompat.getDrawable(jumpBackIcon.context, icon))
            setTintColorStateList(theme.toHighlightStateList().colorStateList)
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each lateinit field is assigned here. Any setter that uses a child view before this point
     * throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        jumpBackArrowLeft = findViewById(ViewIds.jumpBackArrowLeft)
        jumpBackArrowRight = findViewById(ViewIds.jumpBackArrowRight)
        jumpBackBackground = findViewById(ViewIds.jumpBackBackground)
        jumpBackChapter = findViewById(ViewIds.jumpBackChapter)
        jumpBackChapterText = findViewById(ViewIds.jumpBackChapterText)
        jumpBackIcon = findViewById(ViewIds.jumpBackIcon)
        jumpBackPositionText = findViewById(ViewIds.jumpBackPositionText)
        jumpBackTapTarget = findViewById(ViewIds.jumpBackTapTarget)
        jumpBackTextDivider = findViewById(ViewIds.jumpBackTextDivider)
        unclickableSpaceBottom = findViewById(ViewIds.unclickableSpaceBottom)
        unclickableSpaceTop = findViewById(ViewIds.unclickableSpaceTop)
    }

    /**
     * Uses the measured positions from super.onMeasure. The tab's bounds are the union of the tap
     * target and both unclickable spaces.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Move the tab away from the given view once, if they overlap vertically
        viewToAvoidOverlapping?.let {
            val jumpBackTabRect = ViewUtils.unionBounds(
                jumpBackTapTarget,
                unclickableSpaceTop,
                unclickableSpaceBottom)
            val overlap = jumpBackTabRect.verticalOverlap(ViewUtils.getViewRect(it))
            if (overlap != 0) {
                // The overlap is turned into a fraction of the tab height and added to the centred
                // bias. For example, 120 px of overlap on a 1000 px tab gives 0.12, which goes
                // through roundToDecimals(…, 1) before 0.50 is added.
                customVerticalPosition = (0.50 + roundToDecimals(overlap.toFloat() / height, 1)).toFloat()
                verticalPlacement = VerticalPlacement.CUSTOM
                // Clearing the view makes the shift happen only once, so the relayout that the new
                // constraints cause does not shift the tab again.
                viewToAvoidOverlapping = null
            }
        }
    }

    /**
     * Arms a single overlap check for the next measure pass.
     */
    fun assignViewToAvoidOverlapping(view: View) {
        viewToAvoidOverlapping = view
    }

    /**
     * Clicks go to the tap target only, so taps elsewhere in the layout are not handled here.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        jumpBackTapTarget.setOnClickListener(onClickListener)
    }

    /**
     * The listener is chosen by the state at click time, not at registration. It replaces any
     * listener set earlier, and a null listener for the current state leaves the click unhandled.
     */
    fun setOnClickListener(
        tabExpandedListener: OnClickListener?,
        tabCollapsedListener: OnClickListener?
    ) {
        jumpBackTapTarget.setOnClickListener {
            if (state == TabState.EXPANDED) {
                tabExpandedListener?.onClick(it)
            } else {
                tabCollapsedListener?.onClick(it)
            }
        }
    }

    /**
     * The transition must be installed before layoutChanges runs so that the changes are animated.
     * The listener removes both transitions and itself on the first endTransition callback. If
     * layoutChanges changes nothing, the transitions stay attached until some later change ends.
     */
    fun animateLayoutChanges(layoutChanges: () -> Unit) {
        // Set the layout transition for the tab itself and for the tap target
        this.layoutTransition = tabLayoutTransition
        jumpBackTapTarget.layoutTransition = tabLayoutTransition
        // Remove the transitions when the current one is finished
        tabLayoutTransition.addTransitionListener(object : LayoutTransition.TransitionListener {
            override fun startTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) = Unit

            override fun endTransition(transition: LayoutTransition?, container: ViewGroup?, view: View?, transitionType: Int) {
                // Remove the layout transitions for the tab and the tap target
                this@JumpBackTab.layoutTransition = null
                jumpBackTapTarget.layoutTransition = null
                tabLayoutTransition.removeTransitionListener(this)
            }
        })
        layoutChanges()
    }

    companion object
}
