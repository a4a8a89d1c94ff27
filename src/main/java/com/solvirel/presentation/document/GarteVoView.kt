/*
 * Shows an end-of-reading banner for a DocumentSeriesState. For DocumentWithNextInSeries it shows
 * the next document's thumbnail and a left-aligned title whose label prefix is bold. In every
 * other case, including a null model, it hides the thumbnail and shows a centred message chosen by
 * content type. Setting model rebinds everything, setting theme only retints, and attaching to a
 * window rebinds again.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.ThumbnailRowBinding
import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager2
import app.reader.theme.asResourceColor
import app.reader.theme.toColorStateList
import app.reader.theme.toIconStateList
import app.resid.AppColorIds
import app.resources.AppResourceIds
import app.ui.model.ContentType
import app.ui.model.DocumentSeriesState
import app.view.util.hide
import app.view.util.makeVisible

internal class GarteVoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding = ThumbnailRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Rebinds only when the new state differs by equality, so assigning an equal state does
     * nothing.
     */
    var model: DocumentSeriesState? = null
        set(value) {
            if (field != value) {
                field = value
                bindAll()
            }
        }

    /**
     * A colour change only reruns applyTint; the background, thumbnail and text stay as bound.
     */
    var theme: ReaderColors = ThemeManager2.ThemeColor.DEFAULT
        set(value) {
            if (field != value) {
                field = value
                applyTint()
            }
        }

    /**
     * The root's click handler reads this property at click time, so the listener may be set or
     * replaced after binding.
     */
    var onBannerClickListener: View.OnClickListener? = null

    /**
     * Every step handles a null model: the thumbnail is hidden and the text falls back to the
     * generic document message.
     */
    private fun bindAll() {
        applyBackground()
        bindThumbnail()
        applyTextGravity()
        bindText()
        applyTint()
        binding.root.setOnClickListener { onBannerClickListener?.onClick(it) }
    }

    /**
     * Rebinding on attach refreshes the resource-based background and strings each time the view
     * is attached, even if model has not changed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        bindAll()
    }

    private fun applyBackground() {
        binding.root.setBackgroundColor(ContextCompat.getColor(context, AppColorIds.end_of_reading_background))
    }


    private fun bindThumbnail() {
        with(binding.thumbnail) {
            // The property is copied into a local so that the when branch can smart-cast it to
            // DocumentWithNextInSeries.
            when (val model = this@GarteVoView.model) {
                is DocumentSeriesState.DocumentWithNextInSeries -> {
                    makeVisible()
                    this.model = model.nextDocumentThumbnailModel
                }
                else -> {
                    hide()
                }
            }
        }
    }

    private fun applyTextGravity() {
        binding.subtitleView.gravity = when(model) {
            is DocumentSeriesState.DocumentWithNextInSeries -> Gravity.LEFT
            else -> Gravity.CENTER
        }
    }

    private fun bindText() {
        with(binding.titleView) {
            when (val model = this@GarteVoView.model) {
                is DocumentSeriesState.DocumentWithNextInSeries -> {
                    // If the label resource reads "Next", nextUp becomes "Next:". The bold span
                    // below uses its length.
                    val nextUp = context.getString(AppResourceIds.end_of_reading_next_label) + ":"

                    // Podcast episodes show only the title; other types format the position and
                    // title through a series-item string.
                    val suggestedDocument: String = when (model.type) {
                        ContentType.PODCAST_EPISODE -> model.nextDocumentTitle
                        else -> context.getString(
                            AppResourceIds.end_of_reading_series_item,
                            model.nextDocumentPositionInSeries.toString(),
                            model.nextDocumentTitle
                        )
                    }

                    gravity = Gravity.LEFT

                    val spannable: Spannable = SpannableString("$nextUp $suggestedDocument")
                    // Bold covers indices 0 to nextUp.length, so with "Next:" only the first five
                    // characters are bold and the space and title stay regular.
                    spannable.setSpan(StyleSpan(Typeface.BOLD), 0, nextUp.length, 0)
                    text = spannable
                }
                else -> {
                    gravity = Gravity.CENTER

                    // When model is null, model?.type is null and falls into the else branch,
                    // giving the document message.
                    text = when (model?.type) {
                        ContentType.PODCAST_EPISODE -> context.getString(AppResourceIds.end_of_reading_podcast_message)
                        else -> context.getString(AppResourceIds.end_of_reading_document_message)
                    }
                }
            }
        }
    }

    /**
     * All three text and icon elements take the theme's border colour. The root's background is
     * tinted through the icon state list.
     */
    private fun applyTint() {
        with(binding) {
            root.backgroundTintList = theme.toIconStateList().colorStateList
            subtitleView.setTextColor(theme.borderColor.asResourceColor().color)
            titleView.setTextColor(theme.borderColor.asResourceColor().color)
            iconView.imageTintList = theme.borderColor.asResourceColor().toColorStateList().colorStateList
        }
    }
}
