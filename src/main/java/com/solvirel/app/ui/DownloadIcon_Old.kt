/*
 * Shows a document's download state as an image view: a download or downloaded icon when idle or
 * finished, and a ring drawn on the canvas with a filled centre square and a progress arc while
 * queued or downloading. The state comes either from a coroutine that collects the offline
 * manager's item flow or, when the SonicRemix experiment is not valid, from EventBus
 * download-state events. Each assignment to downloadState runs applyStateToView, which sets the
 * icon and content description and then redraws. Setting document seeds the state from a
 * synchronous status lookup by serverId, while the flow and the events match by downloadId.
 * Attaching starts collection and registers with EventBus, and detaching cancels and unregisters
 * both.
 */
package com.solvirel.app.ui

import Jn.e_2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvirel.api.models.Document
import com.solvirel.data.download.DownloadStateWatcher
import com.solvirel.data.download.SolvirelFileUtils
import component.SolvirelImageView
import app.resid.ColorRes
import app.resid.ColorUtils
import app.resid.DrawableIds
import downloadstate.DownloadState
import downloadstate.DownloadState.DownloadedState
import downloadstate.DownloadState.InProgressState
import downloadstate.DownloadState.NotDownloadedState
import downloadstate.DownloadState.QueuedState
import downloadstate.OfflineManager
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.AudioPlayerVersion
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.reader.theme.ReaderColors
import app.reader.theme.asResourceColor
import app.remote.RemoteApi
import resources.R
import app.resources.StateAttrResources
import kotlin.coroutines.CoroutineContext

@e_2
class DownloadIcon_Old : SolvirelImageView {

    /**
     * Each constructor calls setup after the property initializers have run, so the injected
     * fields and scope exist before any later member reads them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { setup() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setup() }
    constructor(context: Context) : super(context) { setup() }

    /**
     * Both rectangles are filled in onLayout; arcBounds is the content area inset by half a
     * stroke, so the ring's stroke stays inside the padding.
     */
    private val arcBounds = RectF()
    private val centerBounds = RectF()
    private var innerSize = 0
    private var strokeWidth = 0
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * An unlaunched job, so the first cancel() in startObservingDownloads has something to cancel
     * before any collection has been launched.
     */
    private var loadJob: Job = SupervisorJob()

    /**
     * Lazy, so the experiment is read once per view at first use; later changes do not switch this
     * view between the flow path and the EventBus path.
     */
    private val sonicRemixEnabled by lazy {
        experimentationRepository.isValid(AudioPlayerVersion.SonicRemix.identifier)
    }

    private lateinit var scope: CoroutineScope

    @Inject
    lateinit var solvirelDownloadManager: OfflineManager

    @Inject
    lateinit var experimentationRepository: RemoteApi

    @Inject
    lateinit var dispatcher: CoroutineContext

    /**
     * A null theme leaves both paint colours as they were, and the current icon is not re-tinted
     * until applyStateToView runs again.
     */
    var theme: ReaderColors? = null
        set(value) {
            field = value
            value?.let {
                strokePaint.color = it.toolbarColor.asResourceColor().color
                fillPaint.color = it.toolbarColor.asResourceColor().color
            }
        }

    var document: Document? = null
        set(value) {
            // Assigning the same document returns here, so collection is not restarted and the
            // state is not fetched again.
            if (field == value) {
                return
            }

            startObservingDownloads()
            field = value
            updateDownloadState(value)
        }

    /**
     * The initial value falls into the else branch of applyStateToView, which shows the plain
     * download icon.
     */
    private var downloadState: DownloadState = NotDownloadedState
        @SuppressLint("VisibleForTests")
        set(value) {
            field = value
            applyStateToView(value)

        }

    private fun setup() {
        ServiceLocator.get().inject(this)
        strokePaint.color = ContextCompat.getColor(context, ColorRes.downloadStroke)
        strokePaint.style = Paint.Style.STROKE
        scope = CoroutineScope(dispatcher)
    }

    private fun isTransferring(state: DownloadState) = state is InProgressState || state is QueuedState

    private fun isSonicRemixEnabled() = sonicRemixEnabled

    /**
     * Queued and in-progress count as downloaded here, so onCreateDrawableState adds the idle
     * state only for other statuses or when there is no document.
     */
    private fun isDocumentDownloaded(): Boolean {
        val document = this.document ?: return false
        val state = solvirelDownloadManager.getStatus(document.serverId)
        return state is InProgressState || state is QueuedState || state is DownloadedState
    }

    private fun startObservingDownloads() {
        loadJob.cancel()
        // The flow is collected on the injected dispatcher, but each value is assigned on Main
        // because the downloadState setter touches views; collectLatest drops a pending assignment
        // when a newer state arrives. With no document, the job ends at once.
        loadJob = scope.launch {
            document?.let {
                solvirelDownloadManager
                        .getItem(it.downloadId)
                        .collectLatest { state -> withContext(Dispatchers.Main) {
                            downloadState = state
                        }}
            }
        }
    }

    /**
     * A null document leaves the previous state in place.
     */
    private fun updateDownloadState(document: Document?) {
        document?.let {
            downloadState = solvirelDownloadManager.getStatus(it.serverId)
        }
    }

    fun applyStateToView(downloadState: DownloadState) {
        when (downloadState) {
            is InProgressState -> {
                // Clearing the image leaves only the ring and square that onDraw paints.
                setImageResource(0)
                val size = document?.downloadFileSize ?: 0L

                // The percentage and size appear only when both are known; for example, progress 0
                // or a file size of 0 gives the generic downloading text.
                val description = if (downloadState.progress != 0 && size != 0L) {
                    context.getString(
                            R.string.download_icon_in_progress_template,
                            context.getString(R.string.download_icon_progress_downloading_with_size, downloadState.progress, SolvirelFileUtils.formatSize(size))
                    )
                } else {
                    context.getString(R.string.download_icon_progress_downloading)
                }

                contentDescription = description
            }
            is QueuedState -> {
                setImageResource(0)
                contentDescription = context.getString(R.string.download_icon_progress_pending)
            }
            is DownloadedState -> {
                // With a theme, the icon is tinted with its hint colour; without one, the resource
                // is used untinted.
                theme?.let {
                    val d = ColorUtils.getTintedDrawable(context, DrawableIds.downloadedIcon, it.hintColor.asResourceColor().color)
                    setImageDrawable(d)
                } ?: setImageResource(DrawableIds.downloadedIcon)
                contentDescription = context.getString(R.string.download_icon_downloaded)
            }
            else -> {
                theme?.let {
                    val d = ColorUtils.getTintedDrawable(context, DrawableIds.downloadIcon, it.hintColor.asResourceColor().color)
                    setImageDrawable(d)
                } ?: setImageResource(DrawableIds.downloadIcon)
                contentDescription = context.getString(R.string.download)
            }
        }
        // This makes onCreateDrawableState run again, so the idle state follows the new status,
        // and invalidate schedules onDraw.
        refreshDrawableState()
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The flow path is used only when the experiment is valid; otherwise onEventMainThread
        // handles updates.
        if (isSonicRemixEnabled()) {
            startObservingDownloads()
        }
        EventBus.getDefault().register(this)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (isDocumentDownloaded()) {
            super.onCreateDrawableState(extraSpace)
        } else {
            // One extra slot is reserved for the single idle attribute that is merged in.
            super.onCreateDrawableState(extraSpace + 1).apply {
                View.mergeDrawableStates(this, DOWNLOAD_IDLE_STATE)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob.cancel()
        EventBus.getDefault().unregister(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        downloadState.let { state ->
            if (isTransferring(state)) { // We are either pending or downloading a document
                canvas.drawArc(arcBounds, 0f, 360f, false, strokePaint)

                if (state is InProgressState) {
                    // The fill colour is set on every in-progress draw, so the theme's toolbar
                    // colour given to fillPaint does not show here.
                    fillPaint.color = theme?.hintColor?.asResourceColor()?.color
                            ?: ContextCompat.getColor(context, ColorRes.downloadProgress)
                    fillPaint.style = Paint.Style.FILL
                    canvas.drawRect(centerBounds, fillPaint)

                    if (state.progress > 0) {
                        fillPaint.style = Paint.Style.STROKE
                        // The product 360 * progress is integer math before the float division;
                        // for example, progress 50 gives an angle of 180.
                        val angle = (360 * state.progress / 100.0f)
                        // The arc starts 3° before twelve o'clock and sweeps 3° more, so it still
                        // ends at the progress angle measured from twelve: 50% runs from -93° to
                        // 90°.
                        canvas.drawArc(arcBounds, -93f, 3f + angle, false, fillPaint)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadStateWatcher.DownloadStateChangedEvent) {
        // Events are ignored when the flow path is active, so a state is not applied twice.
        if (!isSonicRemixEnabled()) {
            document?.let {
                if (event.docId == it.downloadId) {
                    downloadState = event.downloadState
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            // Sizes come from the content width using integer division; for example, width 80 with
            // no padding gives innerSize 20, stroke 10, and half-stroke 5, so arcBounds runs 5..75
            // and centerBounds 30..50.
            innerSize = (width - paddingLeft - paddingRight) / 4
            strokeWidth = (width - paddingLeft - paddingRight) / 8
            fillPaint.strokeWidth = strokeWidth.toFloat()
            strokePaint.strokeWidth = strokeWidth.toFloat()
            val padding = strokeWidth / 2f
            arcBounds[paddingLeft + padding, paddingTop + padding, width - padding - paddingRight] = height - padding - paddingBottom
            centerBounds[(width - innerSize) / 2f, (height - innerSize) / 2f, (width + innerSize) / 2f] = (height + innerSize) / 2f
        }
    }

    companion object {
        /**
         * This is the single state attribute merged into the drawable state when the document is
         * not queued, downloading or downloaded.
         */
        private val DOWNLOAD_IDLE_STATE = intArrayOf(StateAttrResources.downloadIdle)
    }
}
