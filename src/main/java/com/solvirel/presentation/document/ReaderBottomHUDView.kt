/*
 * Renders the reader's bottom bar: a chapter title and annotation count row, a page indicator, the
 * pages remaining, a history seek bar, a search button and an upsell overlay, all from an inflated
 * HistoryPlayerBinding. Callers push state through four properties, progress, model,
 * annotationCount and historyIndicators. Each setter ignores values equal to the current one and
 * otherwise reruns only the update methods that read that value. The chapter and annotation
 * updates share one container and one divider, so each reads the other's data before hiding them.
 * Clicks and seek changes are relayed to the public listener properties.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvirel.app.ui.HistorySeekBar
import com.solvirel.presentationia.document.EpubProgress
import app.databinding.HistoryPlayerBinding
import extensions.hide
import extensions.setGone
import extensions.setVisible
import app.ui.model.PageLocation
import app.ui.model.ReaderBottomHUDModel
import resources.R
import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager2
import app.reader.theme.applyToSolvirelImageView
import app.reader.theme.applyToTextView
import app.reader.theme.applyToView
import app.reader.theme.asResourceColor
import java.util.Locale

class ReaderBottomHUDView : ConstraintLayout {

    /**
     * Assigned first in every constructor, before bindAll or any setter can touch a view.
     */
    private lateinit var binding: HistoryPlayerBinding

    /**
     * A change always refreshes the chapter, page text and seek position. The annotation row and
     * the remaining-pages text are refreshed only when the new value reports
     * isNavigatingToPosition.
     */
    var progress: EpubProgress? = null
        set(value) {
            if (value != field) {
                field = value

                updateChapter()
                updateCurrentProgress()
                updateSeekBarProgress()

                value?.let {
                    if (it.isNavigatingToPosition) {
                        updateAnnotations()
                        updateRemainingContent()
                    }
                }
            }
        }

    /**
     * Drives the seek bar range, the search button, the upsell overlay and the total in the page
     * text. The chapter and annotation rows are not refreshed here.
     */
    var model: ReaderBottomHUDModel? = null
        set(value) {
            if (value != field) {
                field = value
                updateSeekBar()
                updateSeekBarProgress()

                updateSearchButton()
                updateUpsell()
                updateCurrentProgress()
            }
        }

    var annotationCount: Int? = null
        set(value) {
            if (value != field) {
                field = value
                updateAnnotations()
            }
        }

    /**
     * Relative positions passed unchanged to the seek bar. Setting null leaves the seek bar's
     * previous history in place.
     */
    var historyIndicators: List<Double>? = null
        set(value) {
            if (value != field) {
                field = value
                updateHistory()
            }
        }

    var onChapterTitleClicked: OnClickListener? = null
    var onAnnotationsCountClicked: OnClickListener? = null
    var onSearchButtonClicked: OnClickListener? = null
    var onSeekBarChanging: OnSeekBarChangingListener? = null
    var onSeekBarChangeFinished: OnSeekBarChangeFinishedListener? = null
    var onUpsellTextClickListener: OnClickListener? = null
    var onButtonClickListener: OnClickListener? = null

    /**
     * The initializer writes the field directly, so the constructors' assignment of DEFAULT equals
     * the field and skips applyTheme. bindAll applies the theme explicitly for that reason.
     */
    var theme: ReaderColors = ThemeManager2.ThemeColor.DEFAULT
        set(value) {
            if (value != field) {
                field = value
                applyTheme()
            }
        }

    constructor(context: Context) : super(context) {
        binding = HistoryPlayerBinding.inflate(LayoutInflater.from(context), this, true)
        theme = ThemeManager2.ThemeColor.DEFAULT
        bindAll()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = HistoryPlayerBinding.inflate(LayoutInflater.from(context), this, true)
        theme = ThemeManager2.ThemeColor.DEFAULT
        bindAll()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = HistoryPlayerBinding.inflate(LayoutInflater.from(context), this, true)
        theme = ThemeManager2.ThemeColor.DEFAULT
        bindAll()
    }

    /**
     * Runs once per constructor to paint the initial state. The seek bar progress and history are
     * not drawn here because they stay empty until their properties are set. Skipped in the layout
     * editor's preview.
     */
    private fun bindAll() {
        if (!isInEditMode) {
            applyTheme()

            updateChapter()
            updateAnnotations()
            updateSeekBar()

            updateSearchButton()
            updateRemainingContent()
            updateCurrentProgress()
            updateUpsell()
        }
    }

    /**
     * Reads the listener at click time, so a listener assigned after binding still receives
     * clicks. The other dispatch methods work the same way.
     */
    private fun dispatchAnnotationsClick(v: View) {
        onAnnotationsCountClicked?.onClick(v)
    }

    /**
     * While an upsell is shown, the whole chapter and annotation group is hidden. Otherwise, with
     * no count, only the annotation part and divider are hidden, and the group is hidden only if
     * there is also no progress for the chapter side.
     */
    private fun updateAnnotations() {
        val model = model
        if (model?.upsellInfo != null) {
            binding.chapterAndAnnotation.hide()
            return
        }
        val annotationCount = annotationCount

        if (annotationCount == null || model?.upsellInfo != null) {
            binding.annotationContainer.hide()
            binding.verticalDivider.hide()

            if (progress == null) {
                binding.chapterAndAnnotation.hide()
            }
        } else {
            binding.chapterAndAnnotation.setGone(false)
            binding.annotationContainer.setGone(false)
            // The divider separates chapter from annotations, so it is shown only when a progress
            // value is also present.
            binding.verticalDivider.setVisible(progress != null)
            binding.annotationCount.text = String.format(Locale.getDefault(), "%d", annotationCount)
            // The count selects the plural form for accessibility, e.g. 1 and 3 can read
            // differently while the visible text is just the number.
            binding.annotationCount.contentDescription = resources.getQuantityString(R.plurals.annotations_plural, annotationCount, annotationCount)
            binding.annotationContainer.setOnClickListener { dispatchAnnotationsClick(it) }
        }
    }

    private fun dispatchChapterClick(v: View) {
        onChapterTitleClicked?.onClick(v)
    }

    /**
     * Mirrors updateAnnotations: without progress it hides the chapter part and the divider, and
     * it hides the shared group only when no annotation count exists either.
     */
    private fun updateChapter() {
        val model = model
        if (model?.upsellInfo != null) {
            binding.chapterAndAnnotation.hide()
            return
        }

        progress?.let {
            // Only detailed progress carries a chapter title. Other progress values leave the
            // chapter views as they were but still get the click listener below.
            if (it is EpubProgress.Detailed) {
                binding.chapterAndAnnotation.setGone(false)
                binding.chapterContainer.setGone(false)
                binding.verticalDivider.setVisible(annotationCount != null)
                binding.chapterTitle.text = it.chapterTitle
            }

            binding.chapterContainer.setOnClickListener { chapterTitle ->
                dispatchChapterClick(chapterTitle)
            }
        } ?: run {
            binding.chapterContainer.hide()
            binding.verticalDivider.hide()

            if (annotationCount == null) {
                binding.chapterAndAnnotation.hide()
            }
        }
    }

    /**
     * pageInBook is zero-based, so it is shown plus one. For example, pageInBook 0 with a model
     * whose totalPageCount is 120 formats page_of_total with 1 and 120. Without a model, page_only
     * is used with 1.
     */
    private fun updateCurrentProgress() {
        progress?.let {
            binding.currentProgress.setGone(false)

            var pageString: String? = null
            val model = model
            if (model != null) {
                pageString = resources.getString(
                        R.string.page_of_total,
                        it.pageInBook + 1,
                        model.totalPageCount
                )
            }

            // Reached only when the model is null, since getString always returns a string
            // otherwise.
            if (pageString == null) {
                pageString = resources.getString(R.string.page_only, it.pageInBook + 1)
            }

            binding.currentProgress.text = pageString
        } ?: binding.currentProgress.hide()
    }

    private fun updateRemainingContent() {
        progress?.let {
            binding.remainingContent.setGone(false)
            // Each location picks its own plural resource, with pageLeftInChapter as both the
            // quantity and the format argument.
            val description = when (it) {
                is EpubProgress.Detailed -> when (it.type) {
                    PageLocation.PAGE_IN_CHAPTER -> resources.getQuantityString(
                            R.plurals.page_in_chapter,
                            it.pageLeftInChapter,
                            it.pageLeftInChapter
                    )
                    PageLocation.PAGE_IN_LAST_CHAPTER -> resources.getQuantityString(
                            R.plurals.page_in_last_chapter,
                            it.pageLeftInChapter,
                            it.pageLeftInChapter
                    )
                    PageLocation.PAGE_IN_LAST_CHAPTER_IN_PREVIEW -> resources.getQuantityString(
                            R.plurals.page_in_last_chapter_in_preview,
                            it.pageLeftInChapter,
                            it.pageLeftInChapter
                    )
                }
            }
            binding.remainingContent.text = description
        } ?: binding.remainingContent.hide()
    }

    private fun dispatchSearchClick(v: View) {
        onSearchButtonClicked?.onClick(v)
    }

    private fun updateSearchButton() {
        model?.let {
            binding.searchButton.setVisible(it.isSearchEnabled)
            binding.searchButton.setOnClickListener { v -> dispatchSearchClick(v) }
        } ?: binding.searchButton.hide()
    }

    /**
     * The seek bar is shown only for documents with more than one page. Its maximum is zero-based,
     * so 50 navigable pages gives positions 0 to 49. The listener is replaced on every model
     * change and forwards raw positions to onSeekBarChanging while dragging and to
     * onSeekBarChangeFinished on commit.
     */
    private fun updateSeekBar() {
        model?.let { model ->
            binding.seekBar.run {
                isEnabled = true
                setVisible(model.totalPageCount > 1)
                setMaxContentProgress(model.navigablePageCount - 1)
                setPreviewScale(model.navigableFractionInDocument)
                setHistorySeekBarOnChangeListener(object : HistorySeekBar.OnSeekListener {
                    override fun onProgressChanged(progress: Int) {
                        onSeekBarChanging?.onProgressChanging(progress)
                    }

                    override fun onProgressCommitted(progress: Int) {
                        onSeekBarChangeFinished?.onProgressChangeFinished(progress)
                    }
                })
            }
        } ?: binding.seekBar.hide()
    }

    private fun updateHistory() {
        historyIndicators?.let {
            binding.seekBar.setHistory(it)
        }
    }

    private fun updateSeekBarProgress() {
        progress?.let { progress ->
            binding.seekBar.setProgress(progress.pageInBook, progress.pageJump != null)
        }
    }

    /**
     * Called from bindAll and from the theme setter. The upsell views inside includedPlayer are
     * themed here too, even when the overlay is hidden.
     */
    private fun applyTheme() {
        binding.root.applyToView(theme.background)
        binding.topDivider.applyToView(theme.toolbarColor)
        binding.middleDivider.applyToView(theme.toolbarColor)
        binding.verticalDivider.applyToView(theme.toolbarColor)
        binding.chapterTitle.applyToTextView(theme.hintColor.asResourceColor())
        binding.chapterDropdown.applyToSolvirelImageView(theme.hintColor.asResourceColor())
        binding.annotationCount.applyToTextView(theme.hintColor.asResourceColor())
        binding.annotationIcon.applyToSolvirelImageView(theme.focusColor.asResourceColor())
        binding.seekBar.applyTheme(theme)
        binding.searchButton.applyToSolvirelImageView(theme.focusColor.asResourceColor())
        binding.remainingContent.applyToTextView(theme.iconColor.asResourceColor())
        binding.currentProgress.applyToTextView(theme.iconColor.asResourceColor())

        binding.includedPlayer.run {
            upsellOverlayLayout.applyToView(theme.background)
            textUpsell.applyToTextView(theme.hintColor.asResourceColor())
            divider.applyToView(theme.toolbarColor)
        }
    }

    private fun dispatchUpsellClick(v: View) {
        onUpsellTextClickListener?.onClick(v)
    }

    private fun dispatchButtonClick(v: View) {
        onButtonClickListener?.onClick(v)
    }

    /**
     * A present upsellInfo shows the overlay and fills it. A missing one hides the overlay.
     */
    private fun updateUpsell() {
        model?.upsellInfo?.let {
            binding.includedPlayer.upsellOverlayLayout.setGone(false)
            binding.includedPlayer.textUpsell.text = it.upsellText
            when (it.isTextClickable) {
                true -> binding.includedPlayer.textUpsell.setOnClickListener { v -> dispatchUpsellClick(v) }
                // Clears the listener so text that was clickable under an earlier model stops
                // responding.
                false -> binding.includedPlayer.textUpsell.setOnClickListener(null)
            }

            binding.includedPlayer.actionButton.text = it.upsellButtonText
            binding.includedPlayer.actionButton.isEnabled = it.enableButton
            binding.includedPlayer.actionButton.setOnClickListener { v -> dispatchButtonClick(v) }

            // The extra upsell line is shown only when text is supplied, otherwise it is hidden so
            // stale text does not stay visible.
            it.additionalUpsellText?.let { additionalUpsellText ->
                binding.includedPlayer.additionalTextUpsell.setGone(false)
                binding.includedPlayer.additionalTextUpsell.text = additionalUpsellText
            } ?: binding.includedPlayer.additionalTextUpsell.hide()
        } ?: binding.includedPlayer.upsellOverlayLayout.hide()
    }

    interface OnSeekBarChangingListener {
        fun onProgressChanging(progress: Int)
    }

    interface OnSeekBarChangeFinishedListener {
        fun onProgressChangeFinished(progress: Int)
    }
}
