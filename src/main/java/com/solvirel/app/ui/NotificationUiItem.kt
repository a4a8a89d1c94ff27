/*
 * List row that shows one notification: title, description, relative timestamp, unread dot,
 * placeholder count text and document thumbnails. A recycler first calls `clearContainers`, then
 * the setters for whatever the notification has; each setter makes its own view visible.
 * Thumbnails load from the document database on a worker and are added on the main thread.
 * `bindGeneration` drops loads that finish after the row has been cleared for another
 * notification.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.databinding.ListItemLayoutBinding
import app.resid.ColorRes
import app.resources.LayoutResourceIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.util3.DateFormatUtils
import app.view.util.ViewUtils
import component.TextView
import document.model.Document2
import notificationcenter.ThumbnailConfig
import notificationcenter.ThumbnailOrientation

class NotificationUiItem : ConstraintLayout {

    private lateinit var binding: ListItemLayoutBinding
    private lateinit var placeholderTv: TextView
    private val dataSource = DocumentsDbAdapter.getInstance()
    /**
     * Bumped by every `clearContainers`. An async thumbnail load compares this value with the one
     * it captured when posted.
     */
    private var bindGeneration = 0

    constructor(context: Context) : super(context) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBinding()
    }

    private fun createThumbnailView(thumbnailOrientation: ThumbnailOrientation, previewContainer: ViewGroup, addSpacing: Boolean): OldThumbnailView {
        // Picks one of the four companion layouts. For example, `RECTANGLE` with spacing uses the
        // spaced rectangle layout, and any other orientation uses a square layout.
        val layoutId = if (ThumbnailOrientation.RECTANGLE == thumbnailOrientation) {
            if (addSpacing) thumbnailRectSpacedLayoutId else thumbnailRectLayoutId
        } else {
            if (addSpacing) thumbnailSquareSpacedLayoutId else thumbnailSquareLayoutId
        }

        // The view is inflated unattached so that `addPreview` adds it itself. A layout whose root
        // is not an `OldThumbnailView` fails the cast.
        return LayoutInflater.from(context).inflate(layoutId, previewContainer, false) as OldThumbnailView
    }

    private fun initBinding() {
        binding = ListItemLayoutBinding.inflate(LayoutInflater.from(context), this)
        placeholderTv = findViewById(ResourceIds.placeholderText)
        setBackgroundColor(ContextCompat.getColor(context, ColorRes.notificationBackground))
    }

    private fun addPreview(previewDoc: ThumbnailConfig, previewContainer: ViewGroup, shouldAddSpacing: Boolean) {
        // Captured now because `deliver` runs later, possibly after the row was rebound.
        val generation = bindGeneration
        DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<Document2?> {
            override fun compute(): Document2? {
                return dataSource.getDocument(previewDoc.docId)
            }

            override fun deliver(dbDocument: Document2?) {
                // Example: a load is posted at generation 3, and the row is cleared for another
                // notification, making it 4. The late result is discarded instead of adding a
                // thumbnail to the wrong notification.
                if (generation != bindGeneration) return
                // A document missing from the database adds nothing and leaves the container's
                // visibility untouched.
                dbDocument?.let {
                    ViewUtils.ensureVisible(previewContainer)

                    val thumbnailView = createThumbnailView(previewDoc.orientation, previewContainer, shouldAddSpacing)
                    thumbnailView.setDocument(dbDocument)

                    previewContainer.addView(thumbnailView)
                }
            }
        })
    }

    fun clearContainers() {
        listOf<View>(
                binding.notificationTitle,
                binding.notificationDescription,
                binding.notificationTimestamp,
                binding.loneDocumentContainer,
                binding.notificationDot,
                binding.horizontalThumbnailContainer,
                placeholderTv).forEach {
            ViewUtils.hide(it)
        }
        // The thumbnails are removed along with the hiding, since `addPreview` only ever appends
        // to these containers.
        binding.loneDocumentContainer.removeAllViews()
        binding.documentPreviewContainer.removeAllViews()
        // Must happen on every clear, or loads from the previous binding would still pass the
        // generation check.
        bindGeneration++
    }

    fun setDescription(description: String) {
        binding.notificationDescription.text = description
        ViewUtils.ensureVisible(binding.notificationDescription)
    }

    fun setNotificationDotVisibility(isVisible: Boolean = true) {
        ViewUtils.setVisible(binding.notificationDot, isVisible)
    }

    fun setPlaceholderImageCount(count: Int) {
        ViewUtils.ensureVisible(placeholderTv)
        placeholderTv.text = resources.getString(StringResourceIds.placeholderImageCount, count)
    }

    fun setPreviewDocs(configs: List<ThumbnailConfig>) {
        ViewUtils.ensureVisible(binding.horizontalThumbnailContainer)
        // Each config starts its own lookup, and each thumbnail is appended when its own lookup
        // delivers.
        configs.map { addPreview(it, binding.documentPreviewContainer, true) }
    }

    fun setRightDocument(config: ThumbnailConfig) {
        // The single document goes into its own container without the spacing used in the
        // horizontal strip.
        addPreview(config, binding.loneDocumentContainer, false)
    }

    fun setTimestamp(timeDisplay: Int) {
        binding.notificationTimestamp.text = DateFormatUtils.formatTimeAgoShort(
                resources,
                timeDisplay * 1000L,
                System.currentTimeMillis())
        ViewUtils.ensureVisible(binding.notificationTimestamp)
    }

    fun setTitle(title: String) {
        binding.notificationTitle.text = title
        ViewUtils.ensureVisible(binding.notificationTitle)
    }

    /**
     * Layout choices for `createThumbnailView`: rectangle or square, each with and without
     * spacing.
     */
    private companion object {

        private val thumbnailRectLayoutId = LayoutResourceIds.notificationThumbnailRectangle
        private val thumbnailSquareLayoutId = LayoutResourceIds.notificationThumbnailSquare
        private val thumbnailRectSpacedLayoutId = LayoutResourceIds.notificationThumbnailRectangleSpaced
        private val thumbnailSquareSpacedLayoutId = LayoutResourceIds.notificationThumbnailSquareSpaced
    }
}
