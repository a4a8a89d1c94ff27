/*
 * Shows a tooltip bubble. It inflates its child layout into itself, fills the message text with
 * one keyword highlighted, and sends close-button taps and taps anywhere else to a view model
 * taken from the context. onDraw traces a rounded body with a downward arrow at the bottom center
 * into one reused Path, and the entrance animation scales the view up from that arrow tip. The
 * animation and the accessibility announcement wait for the first layout because the pivot needs
 * the real width and height. The three constructors run the same setup, and only the context-only
 * one also assigns the view id.
 */
package com.solvirel.presentation.ai

import app.aiassistant.AiAssistantTooltipViewModel
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import component.TextView
import resources.DrawableResources
import app.resources.AppResourceIds
import res.LayoutIds
import app.resources.ResourceIds
import app.resid.ColorRes
import app.util3.UiUtils

/**
 * Custom tooltip View that draws a speech bubble with a downward arrow.
 */
internal class AiAssistantTooltip : FrameLayout {

    /**
     * Arrow base width; onDraw splits it into two equal halves on either side of the horizontal
     * center.
     */
    private val arrowWidth = UiUtils.dpToPx(10f, context).toFloat()
    /**
     * Height kept free below the bubble body for the arrow; the body's bottom edge sits this far
     * above the measured bottom.
     */
    private val arrowHeight = UiUtils.dpToPx(9f, context).toFloat()
    /**
     * Used as the side of each corner arc's bounding square, so the visible rounding radius is
     * half this value and the straight edges stop cornerRadius / 2 short of each corner.
     */
    private val cornerRadius = UiUtils.dpToPx(15f, context).toFloat()
    /**
     * Serves both as the stroke width and as the inset of the outline from the view edges; since a
     * stroke is centred on its path, the border's outer edge lands half this width inside the
     * view.
     */
    private val strokeInset = UiUtils.dpToPx(2f, context).toFloat()

    /**
     * Rebuilt from scratch after reset in every onDraw, so it never carries shape from a previous
     * size.
     */
    private val path = Path()
    /**
     * Draws the border over the fill; both paints trace the same path.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, ColorRes.tooltipBorder)
        strokeWidth = strokeInset
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, ColorRes.tooltipBackground)
    }

    /**
     * Stays null when the context is not a ViewModelStoreOwner, and then the safe calls below make
     * both taps do nothing.
     */
    private var viewModel: AiAssistantTooltipViewModel? = null

    constructor(context: Context) : super(context) {
        // ViewModelProvider returns the same instance for the same owner and class, so this
        // tooltip shares its view model with other users of that owner.
        if (context is ViewModelStoreOwner) {
            viewModel = ViewModelProvider(context)[AiAssistantTooltipViewModel::class.java]
        }
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        // Attaches the inflated children to this view; the findViewById calls below need it to
        // have run first.
        View.inflate(context, LayoutIds.aiAssistantTooltip, this)
        // ViewGroups skip onDraw by default, so without this the bubble and arrow would never be
        // painted.
        setWillNotDraw(false)

        val tooltipText: TextView = findViewById(ResourceIds.tooltipText)
        val closeButton: ImageView = findViewById(ResourceIds.closeButton)

        tooltipText.text = buildMessage()

        // The button consumes its own click, so closing does not also fire the container's
        // navigation click.
        closeButton.setOnClickListener { viewModel?.closeAiAssistantTooltip() }

        // 40% opacity
        val ripple = DrawableResources.getDrawable(context, android.R.drawable.dialog_holo_light_frame)?.apply { alpha = 102 }
        // The background is drawn beneath onDraw's bubble; if the lookup returns null the view has
        // no background.
        background = ripple

        // Covers taps on any part of the tooltip that has no click handler of its own.
        setOnClickListener {
            viewModel?.navigateToGlobalTab()
        }

        // Animate entrance on layout complete and announce for accessibility
        if (isLaidOut && !isLayoutRequested) {
            announceForAccessibility(resources.getString(AppResourceIds.tooltipAnnouncement))
            playEntranceAnimation()
        } else {
            // Waits for the first layout so width and height are real before playEntranceAnimation
            // sets its pivot from them.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing itself first makes the announcement and animation run once, even
                    // though later layouts would call it again.
                    v.removeOnLayoutChangeListener(this)
                    announceForAccessibility(resources.getString(AppResourceIds.tooltipAnnouncement))
                    playEntranceAnimation()
                }
            })
        }

        // Only this constructor assigns the id; the other two do not set it here.
        id = ResourceIds.aiAssistantTooltip
    }

    /**
     * Used when inflating from XML; runs the same setup as the context-only constructor except the
     * id assignment.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (context is ViewModelStoreOwner) {
            viewModel = ViewModelProvider(context)[AiAssistantTooltipViewModel::class.java]
        }
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        View.inflate(context, LayoutIds.aiAssistantTooltip, this)
        setWillNotDraw(false)

        val tooltipText: TextView = findViewById(ResourceIds.tooltipText)
        val closeButton: ImageView = findViewById(ResourceIds.closeButton)

        tooltipText.text = buildMessage()

        closeButton.setOnClickListener { viewModel?.closeAiAssistantTooltip() }

        // 40% opacity
        val ripple = DrawableResources.getDrawable(context, android.R.drawable.dialog_holo_light_frame)?.apply { alpha = 102 }
        background = ripple

        setOnClickListener {
            viewModel?.navigateToGlobalTab()
        }

        // Animate entrance on layout complete and announce for accessibility
        if (isLaidOut && !isLayoutRequested) {
            announceForAccessibility(resources.getString(AppResourceIds.tooltipAnnouncement))
            playEntranceAnimation()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    announceForAccessibility(resources.getString(AppResourceIds.tooltipAnnouncement))
                    playEntranceAnimation()
                }
            })
        }
    }

    /**
     * Same setup again with a default style attribute passed to FrameLayout, again without setting
     * the id.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (context is ViewModelStoreOwner) {
            viewModel = ViewModelProvider(context)[AiAssistantTooltipViewModel::class.java]
        }
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        View.inflate(context, LayoutIds.aiAssistantTooltip, this)
        setWillNotDraw(false)

        val tooltipText: TextView = findViewById(ResourceIds.tooltipText)
        val closeButton: ImageView = findViewById(ResourceIds.closeButton)

        tooltipText.text = buildMessage()

        closeButton.setOnClickListener { viewModel?.closeAiAssistantTooltip() }

        // 40% opacity
        val ripple = DrawableResources.getDrawable(context, android.R.drawable.dialog_holo_light_frame)?.apply { alpha = 102 }
        background = ripple

        setOnClickListener {
            viewModel?.navigateToGlobalTab()
        }

        // Animate entrance on layout complete and announce for accessibility
        if (isLaidOut && !isLayoutRequested) {
            announceForAccessibility(resources.getString(AppResourceIds.tooltipAnnouncement))
            playEntranceAnimation()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    announceForAccessibility(resources.getString(AppResourceIds.tooltipAnnouncement))
                    playEntranceAnimation()
                }
            })
        }
    }

    /**
     * Plays a scale-up animation on the entire tooltip container,
     * pivoting at the bottom center (the arrow tip).
     */
    private fun playEntranceAnimation() {
        // Pivots at the bottom center, where onDraw places the arrow tip, so the bubble grows out
        // of the arrow; before layout width and height are zero.
        pivotX = width / 2f
        pivotY = height.toFloat()

        // Both scales start at 0, so the tooltip is invisible when the animation begins and
        // reaches full size after 400 ms, slowing toward the end.
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f)

        val animatorSet = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 400L
            interpolator = DecelerateInterpolator()
        }
        animatorSet.start()
    }

    /**
     * Builds the tooltip message with its keyword highlighted by background and text colors.
     */
    private fun buildMessage(): SpannableString {
        val fullText = context.getString(AppResourceIds.tooltipMessage)
        val keyword = context.getString(AppResourceIds.tooltipHighlight)
        val spannable = SpannableString(fullText)

        // indexOf finds only the first occurrence and returns -1 when the keyword is absent; for
        // example "Try Ask now" with keyword "Ask" gives start 4 and end 7.
        val start = fullText.indexOf(keyword)
        val end = start + keyword.length

        // When the keyword is missing, end is not used and the text is returned with no spans.
        if (start != -1) {
            // Both spans cover the same range from start up to but excluding end; the exclusive
            // flags keep text added at either edge outside them.
            spannable.setSpan(
                BackgroundColorSpan(ContextCompat.getColor(context, ColorRes.highlightBackground)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.highlightText)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }


    /**
     * Uses the measured size and traces the outline clockwise from the top-left. With 1 px per dp
     * and a 200 x 100 view, the body spans y 2 to 91, the top edge runs x 9.5 to 190.5, the arrow
     * base runs x 105 to 95 at y 91, and the tip sits at (100, 100).
     */
    override fun onDraw(canvas: Canvas) {
        val totalWidth = measuredWidth.toFloat()
        val totalHeight = measuredHeight.toFloat()
        val arrowHalf = arrowWidth / 2f
        val centerX = totalWidth / 2f

        // Holds the full stroke width, so every outline coordinate is inset by strokeInset from
        // the edge.
        val strokeHalf = strokeInset

        // Build the shape within stroke bounds so stroke stays inside measured size
        path.reset()

        // Top edge
        path.moveTo(strokeHalf + cornerRadius / 2f, strokeHalf)
        // arcTo with forceMoveTo false joins its start to the current point with a line, so each
        // arc continues the outline without a gap.
        path.lineTo(totalWidth - strokeHalf - cornerRadius / 2f, strokeHalf)

        // Top-right corner
        path.arcTo(
            totalWidth - strokeHalf - cornerRadius, strokeHalf,
            totalWidth - strokeHalf, strokeHalf + cornerRadius,
            270f, 90f, false
        )

        // Right edge down to above arrow
        path.lineTo(totalWidth - strokeHalf, totalHeight - arrowHeight - cornerRadius / 2f)

        // Bottom-right corner
        path.arcTo(
            totalWidth - strokeHalf - cornerRadius, totalHeight - arrowHeight - cornerRadius,
            totalWidth - strokeHalf, totalHeight - arrowHeight,
            0f, 90f, false
        )

        // Arrow, drawn from right to left along the bottom of the tooltip
        path.lineTo(centerX + arrowHalf, totalHeight - arrowHeight)
        // The tip touches the measured bottom at the horizontal center, matching the animation
        // pivot.
        path.lineTo(centerX, totalHeight)
        path.lineTo(centerX - arrowHalf, totalHeight - arrowHeight)

        // Bottom-left corner
        path.lineTo(strokeHalf + cornerRadius / 2f, totalHeight - arrowHeight)
        // Sweeps from the bottom of its square at 90 degrees to its left side at 180 degrees,
        // clockwise in screen coordinates.
        path.arcTo(
            strokeHalf, totalHeight - arrowHeight - cornerRadius,
            strokeHalf + cornerRadius, totalHeight - arrowHeight,
            90f, 90f, false
        )

        // Left edge up
        path.lineTo(strokeHalf, strokeHalf + cornerRadius / 2f)

        // Top-left corner
        path.arcTo(strokeHalf, strokeHalf, strokeHalf + cornerRadius, strokeHalf + cornerRadius, 180f, 90f, false)

        // Fill first so the border stays visible on top; children are drawn after onDraw, so the
        // text and close button appear over the bubble.
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, strokePaint)
    }
}
