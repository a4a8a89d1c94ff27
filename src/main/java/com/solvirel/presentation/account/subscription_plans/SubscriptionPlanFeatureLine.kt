/*
 * Lays out a centered horizontal row of equal-width feature cells, each an icon with a title and
 * subtitle. Every assignment to featureList discards all children and inflates one
 * ImageTextRowBinding per feature, with fixed-width spacer views between cells. The bindings list
 * keeps the inflated cells so that the styling setters can recolor them later. The styling setters
 * only touch cells that already exist, and a rebuild creates fresh cells with default styling. So
 * call setIconBackgroundDrawable, setIconColor and setTextColor after featureList is set, and
 * again after each later assignment.
 */
package com.solvirel.presentation.account.subscription_plans

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.databinding.ImageTextRowBinding
import kotlin.properties.Delegates
import app.plans.FeatureItem
import app.resources.DimenRes

class SubscriptionPlanFeatureLine : LinearLayout {

    /**
     * Holds feature cells only, never spacers. It is cleared together with the children in
     * removeAllViewsInLayout, so it does not keep detached cells.
     */
    private val bindings = ArrayList<ImageTextRowBinding>()

    /**
     * Delegates.observable fires on every set, so even assigning an equal list rebuilds all cells.
     */
    var featureList: List<FeatureItem> by Delegates.observable(listOf()) { _, _, _ ->
        rebuildFeatures()
    }

    constructor(context: Context) : super(context) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setUp()
    }

    /**
     * Called by all three constructors, so every creation path ends up with the same params,
     * gravity and orientation.
     */
    private fun setUp() {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = HORIZONTAL
    }

    private fun rebuildFeatures() {
        removeAllViewsInLayout()

        // position is used only to decide whether a spacer follows this cell.
        featureList.forEachIndexed { position, feature ->
            val featureRowBinding = ImageTextRowBinding.inflate(
                LayoutInflater.from(context),
                this,
                false
            )
            // A zero width with weight 1 splits the space left after the spacers evenly. For
            // example, three features and two spacers give each cell a third of the remainder.
            featureRowBinding.root.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                weight = 1.0f
            }
            featureRowBinding.apply {
                title.setText(feature.title)
                subtitle.setText(feature.subtitle)
                image.setImageDrawable(AppCompatResources.getDrawable(context, feature.icon))
            }

            addView(featureRowBinding.root)
            // Recorded so that the styling setters can reach this cell's image and text views.
            bindings.add(featureRowBinding)

            // Spacer between features, not after the last one
            if (position < featureList.size - 1) {
                addView(View(context).apply {
                    // The spacer width comes from a dimension resource, and its height matches the
                    // row.
                    layoutParams = LayoutParams(resources.getDimensionPixelOffset(DimenRes.feature_divider_width), LayoutParams.MATCH_PARENT)
                })
            }
        }
    }

    /**
     * The override keeps the bindings list in step with the children whenever this method clears
     * them, including from rebuildFeatures.
     */
    override fun removeAllViewsInLayout() {
        super.removeAllViewsInLayout()
        bindings.clear()
    }

    fun setIconBackgroundDrawable(@DrawableRes drawable: Int) {
        for (binding in bindings) {
            binding.image.setBackgroundDrawable(ContextCompat.getDrawable(context, drawable))
        }
    }

    fun setIconColor(@ColorRes color: Int) {
        for (binding in bindings) {
            binding.image.setTintColor(ContextCompat.getColor(context, color))
        }
    }

    /**
     * Title and subtitle get the same resolved color.
     */
    fun setTextColor(@ColorRes color: Int) {
        for (binding in bindings) {
            binding.subtitle.setTextColor(ContextCompat.getColor(context, color))
            binding.title.setTextColor(ContextCompat.getColor(context, color))
        }
    }
}
