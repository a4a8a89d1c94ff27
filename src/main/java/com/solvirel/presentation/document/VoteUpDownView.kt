/*
 * Shows a pair of vote buttons: pressing one animates a spring that shrinks the touched container,
 * and releasing it toggles the vote. Each constructor reads layoutGravity from the styled
 * attributes and then calls refreshAll, which applies gravity and header text and sets up both
 * buttons; the right container votes UP and the left votes DOWN. Each button's Spring is kept in
 * that view's tag so the touch listener can reach it, and SpringScaleListener turns spring values
 * into scale. A vote made by touch updates the images and notifies onVoteChangeListener, while
 * setting vote from code only updates the images.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.fullstory.instrumentation.InstrumentInjector
import app.databinding.DoubleCardBinding
import app.ui.model.SwipeDirection
import app.resid.ColorRes
import app.resid.DrawableIds
import app.resources.StyleableRes

class VoteUpDownView : ConstraintLayout {

    var layoutGravity = Gravity.LEFT
        set(value) {
            // Equal values return early, which is why refreshAll still calls applyLayoutGravity
            // for the default LEFT.
            if (field != value) {
                field = value
                applyLayoutGravity()
            }
        }

    var vote: SwipeDirection = SwipeDirection.NONE
        set(value) {
            if (field != value) {
                field = value
                updateRatingImages(field)
            }
        }

    var onVoteChangeListener: OnVoteChangeListener? = null

    var headerText: String? = null
        set(value) {
            if (field != value) {
                field = value
                updateHeaderText()
            }
        }

    /**
     * This is declared after the properties but initialized before any constructor body runs, so
     * the setters reached from applyAttributes and refreshAll can already use it.
     */
    private val binding: DoubleCardBinding = DoubleCardBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        applyAttributes(null, 0)
        refreshAll()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs, 0)
        refreshAll()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(attrs, defStyle)
        refreshAll()
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyle: Int) {
        // defStyle is passed as the default style attribute and no default style resource is
        // given. The TypedArray is recycled right after its single read.
        val a = context.theme.obtainStyledAttributes(
            attrs, StyleableRes.voteUpDownStyleable, defStyle, 0
        )

        if (a.hasValue(StyleableRes.layoutGravityIndex)) {
            // Only an attribute that is actually present changes gravity; when it is absent, LEFT
            // stays without the setter running.
            layoutGravity = a.getInt(StyleableRes.layoutGravityIndex, Gravity.LEFT)
        }

        a.recycle()
    }

    private fun setupVoteButtons() {
        binding.rightContainer.setupClickListener(SwipeDirection.UP)
        binding.rightContainer.setupSpringAnimation()

        binding.leftContainer.setupClickListener(SwipeDirection.DOWN)
        binding.leftContainer.setupSpringAnimation()
    }

    private fun View.setupClickListener(activatedVote: SwipeDirection) {
        // Returning true on ACTION_DOWN keeps the gesture's later events coming to this listener.
        // Other actions are not consumed.
        setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.springTo(1.0)
                    true
                }
                MotionEvent.ACTION_UP -> {
                    performClick()
                    view.springTo(0.0)
                    // The condition reduces to vote != activatedVote, so pressing UP while UP
                    // clears the vote to NONE and pressing UP while DOWN switches it to UP.
                    vote = if (vote == SwipeDirection.NONE || vote != activatedVote) activatedVote else SwipeDirection.NONE
                    // The listener is notified after the setter has run, and receives NONE when
                    // the vote was cleared.
                    onVoteChangeListener?.onVoteChanged(vote)
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.springTo(0.0)
                    true
                }
                else -> false
            }
        }
    }
    /**
     * Nothing happens when the tag is not a Spring, such as before setupSpringAnimation has run.
     */
    private fun View.springTo(endValue: Double) {
        (tag as? Spring)?.setEndValue(endValue)
    }

    private fun updateHeaderText() {
        // A null header leaves whatever text leftSubtitle already shows.
        headerText?.let {
            binding.leftSubtitle.text = it
        }
    }

    private fun applyLayoutGravity() {
        binding.leftSubtitle.gravity = layoutGravity

        (binding.rightContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // Only the right container's bias moves. Gravity values other than these three leave
            // its bias unchanged.
            when (layoutGravity) {
                Gravity.LEFT -> it.horizontalBias = 0.0f
                Gravity.CENTER_HORIZONTAL -> it.horizontalBias = 0.5f
                Gravity.RIGHT -> it.horizontalBias = 1.0f
            }
        }
    }

    private fun updateRatingImages(vote: SwipeDirection?) {
        when (vote) {
            SwipeDirection.UP -> {
                binding.ratingUpImage.setRatingImage(DrawableIds.ratingUpActive)
                binding.ratingDownImage.setRatingImage(DrawableIds.ratingDownNeutral)
            }
            SwipeDirection.DOWN -> {
                binding.ratingUpImage.setRatingImage(DrawableIds.ratingUpNeutral)
                binding.ratingDownImage.setRatingImage(DrawableIds.ratingDownActive)
            }
            else -> {
                binding.ratingUpImage.setRatingImage(DrawableIds.ratingUpNeutral)
                binding.ratingDownImage.setRatingImage(DrawableIds.ratingDownNeutral)
            }
        }
    }

    private fun View.setupSpringAnimation() {
        // Each button gets its own SpringSystem and Spring, both created here.
        val spring = SpringSystem.create().createSpring()
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40.0, 3.0))
        spring.addListener(SpringScaleListener(spring, this))
        // The spring is stored in the tag so springTo can find it. Any other code that writes this
        // view's tag would stop the animation.
        tag = spring
    }

    private fun ImageView.setRatingImage(imageRes: Int) {
        // The tint is reapplied on each image change so the new drawable takes the ratingTint
        // colors.
        InstrumentInjector.Resources_setImageResource(this, imageRes)
        imageTintList = ContextCompat.getColorStateList(context, ColorRes.ratingTint)
    }

    private fun refreshAll() {
        // setupVoteButtons comes last and runs once per construction, installing both touch
        // listeners and springs.
        applyLayoutGravity()
        updateHeaderText()
        setupVoteButtons()
    }

    /** Allows animation to be applied to a view that's scale should be confined to as small as 90% */
    private class SpringScaleListener(private val spring: Spring,
                                      private val view: View) : SimpleSpringListener() {

        override fun onSpringUpdate(spring: Spring) {
            val smallestSpacing = 0.1f
            // A spring value of 0 gives scale 1.0, 1 gives 0.9, and 0.5 gives 0.95. Values past 1
            // give a scale below 0.9.
            val mappedValue = 1f - (this.spring.currentValue.toFloat() * smallestSpacing)

            view.scaleX = mappedValue
            view.scaleY = mappedValue
        }

    }

    interface OnVoteChangeListener {
        fun onVoteChanged(vote: SwipeDirection)
    }

}
