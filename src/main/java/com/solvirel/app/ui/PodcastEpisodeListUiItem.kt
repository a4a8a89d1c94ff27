/*
 * Card view for a podcast episode: each constructor inflates a view binding into the layout, and
 * the property setters push values straight into the bound views. The companion turns a Document
 * into what the card shows, namely a check for required fields, a short release date and a
 * Footnote choice. setFootnote then switches the footer between the standard and in-progress
 * layouts according to which Footnote case it receives.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvirel.api.models.Document
import app.databinding.DocumentCardBinding3
import app.documents.ThumbnailModel
import java.util.Date
import app.resources.AppResourceIds
import app.util3.DateFormatUtils
import app.util3.DocUtils
import app.view.util.hide
import app.view.util.setVisible
import app.view.util.show

class PodcastEpisodeListUiItem : ConstraintLayout {

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    private lateinit var binding: DocumentCardBinding3

    /**
     * The setter writes into the binding before storing the value, so it depends on inflateBinding
     * having run first.
     */
    var thumbnailModel: ThumbnailModel? = null
        set(value) {
            binding.thumbnail.model = value
            field = value
        }

    var description: String? = null
        set(value) {
            // A null or blank description hides the view, while the text is still assigned.
            binding.episodeDescription.setVisible(!value.isNullOrBlank())
            binding.episodeDescription.text = value
            field = value
        }

    /**
     * Read on first access, after a constructor has set the binding, and cached from then on.
     */
    val saveIcon: SaveIcon by lazy { binding.podcastSaveIcon }
    val playButton: View by lazy { binding.coverImage }

    /**
     * Like the two string properties after it, this setter writes into one bound text view and
     * keeps the value, so the getter returns what was last assigned, not the view's current text.
     */
    var date: String = ""
        set(value) {
            binding.authorText.text = value
            field = value
        }

    var podcastName: String = ""
        set(value) {
            binding.ratingText.text = value
            field = value
        }

    var episodeName: String = ""
        set(value) {
            binding.statusText.text = value
            field = value
        }

    fun setFootnote(footnote: Footnote) {
        when (footnote) {
            is Footnote.Finished -> {
                binding.standardFootnote.show()
                binding.inProgressFootnote.hide()
                binding.podcastFinishedIcon.show()
                binding.durationText.text = resources.getString(AppResourceIds.finished)
            }

            is Footnote.InProgress -> {
                // Shows remaining time and the percentage on the progress bar in the in-progress
                // footer.
                binding.inProgressFootnote.show()
                binding.standardFootnote.hide()
                binding.pageCountText.text = footnote.timeRemaining
                binding.progressBar.progress = footnote.progressInPercent
            }

            is Footnote.NoProgress -> {
                binding.standardFootnote.show()
                binding.inProgressFootnote.hide()
                // Hides the finished icon that an earlier Finished call may have shown.
                binding.podcastFinishedIcon.hide()
                binding.durationText.text = footnote.runtime
            }
        }
    }

    fun inflateBinding() {
        binding = DocumentCardBinding3.inflate(LayoutInflater.from(context),
            this, true)
    }

    companion object DocumentHelpers {
        /**
         * True only when title is non-empty, secondarySubtitle non-blank and a release date
         * formats to non-blank text.
         */
        fun hasRequiredFields(document: Document) =
            !document.title.isNullOrEmpty() &&
                    !document.secondarySubtitle.isNullOrBlank() &&
                    !formatReleaseDate(document).isNullOrBlank()

        /**
         * Null when the document has no release timestamp; otherwise the millisecond value is
         * converted to Long and formatted with the shared short-month format.
         */
        fun formatReleaseDate(document: Document): String? = document.releasedAtDateMidnightUtcMillis?.let {
            DateFormatUtils.shortMonthDateFormat.format(Date(it.toLong()))
        }

        fun footnoteFor(document: Document) : Footnote {
            // Exactly 0 gives NoProgress with the audio duration; anything below 99, e.g. 50,
            // gives InProgress; 99 and above gives Finished.
            return if (document.readingProgressInPercent == 0) {
                Footnote.NoProgress(DocUtils.getAudioDurationText(document))
            } else if (document.readingProgressInPercent < 99) {
                Footnote.InProgress(
                    timeRemaining = DocUtils.getPageCountText(document),
                    progressInPercent = document.readingProgressInPercent
                )
            } else {
                Footnote.Finished
            }
        }
    }

    /**
     * Sealed, so the when in setFootnote must handle all three cases.
     */
    sealed class Footnote {
        data class NoProgress(val runtime: String) : Footnote()
        data class InProgress(val timeRemaining: String, val progressInPercent: Int) : Footnote()
        object Finished : Footnote()
    }
}
