/*
 * Draws a corner fold on a reader page that reflects a three-state bookmark flag and the current
 * reader theme. setBookmarked and setTheme store a value and redraw through updateDogEar only when
 * the value actually changed. updateDogEar picks what to show: a layered bookmarked image
 * recolored to the theme background, a plain unbookmarked image chosen by theme darkness, or
 * nothing, since the view is hidden when the flag is null. setUpView installs an initial image and
 * the click callback without touching the stored state.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import app.databinding.SolvirelImageBinding
import app.injection2.Log
import app.reader.theme.asResourceColor
import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager2
import app.resources.AppResourceIds
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.view.util.hide
import app.view.util.setVisible

class DogEarCornerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Null means the state is unknown and the fold is hidden. Because null is also the start
     * value, a first setBookmarked(null) changes nothing and does not redraw.
     */
    private var bookmarked: Boolean? = null

    private val binding = SolvirelImageBinding.inflate(LayoutInflater.from(context), this, true)

    private var theme: ReaderColors = ThemeManager2.ThemeColor.DEFAULT

    private fun updateDogEar() {
        val isThemeDark = ThemeManager2.isDark(theme)

        // Shown first so that a fold hidden while the flag was null becomes visible again. The
        // null branch below hides it once more.
        binding.dogEar.setVisible()

        if (bookmarked == true) {
            // The background shape layer is filled with the theme background color, and the fold
            // layer is swapped for its dark or light variant. This lets one layered drawable serve
            // every theme.
            val ratingDrawable = AppCompatResources.getDrawable(context, DrawableRes.dog_ear_bookmarked) as LayerDrawable
            val p2Shape = ratingDrawable.findDrawableByLayerId(ResourceIds.dog_ear_background) as GradientDrawable
            p2Shape.setColor(theme.background.asResourceColor().color)
            val p2Drawable = if (isThemeDark) {
                AppCompatResources.getDrawable(context, DrawableRes.dog_ear_fold_dark)
            } else {
                AppCompatResources.getDrawable(context, DrawableRes.dog_ear_fold_light)
            }
            ratingDrawable.setDrawableByLayerId(ResourceIds.dog_ear_fold, p2Drawable)
            binding.dogEar.setImageDrawable(ratingDrawable)
        } else if (bookmarked == false) {
            val drawable = if (isThemeDark) {
                AppCompatResources.getDrawable(context, DrawableRes.dog_ear_unbookmarked_dark)
            } else {
                AppCompatResources.getDrawable(context, DrawableRes.dog_ear_unbookmarked_light)
            }
            binding.dogEar.setImageDrawable(drawable)
        } else {
            binding.dogEar.hide()
        }

        // A null flag gets the not-bookmarked description, even though the view is hidden in that
        // case.
        binding.dogEar.contentDescription = if (bookmarked == true) {
            resources.getString(AppResourceIds.dog_ear_bookmarked_description)
        } else {
            resources.getString(AppResourceIds.dog_ear_not_bookmarked_description)
        }
    }

    fun getBookmarked(): Boolean? {
        return bookmarked
    }

    fun getTheme(): ReaderColors {
        return theme
    }

    fun setBookmarked(bookmarked: Boolean?) {
        if (this.bookmarked != bookmarked) {
            this.bookmarked = bookmarked
            Log.debugWithTag("dogear", "bookmarked $bookmarked")
            updateDogEar()
        }
    }

    fun setTheme(theme: ReaderColors) {
        if (this.theme != theme) {
            this.theme = theme
            updateDogEar()
        }
    }

    fun setUpView(onClick: () -> Unit) {
        // This image is not recolored for the theme. It stays until the next change to bookmarked
        // or theme triggers updateDogEar.
        val emptyStar = AppCompatResources.getDrawable(context, DrawableRes.dog_ear_bookmarked) as LayerDrawable
        binding.dogEar.setImageDrawable(emptyStar)

        binding.dogEar.setOnClickListener { onClick() }
    }
}
