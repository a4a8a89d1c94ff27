/*
 * Backs the audiobook table of contents by turning the document's prepared chapter array into
 * per-row title, duration and status, and by turning a row tap into a chapter-change event.
 * attachView must run first, because it sets the host, the document, the injected services and the
 * chapter list that every later call reads. The host then pairs showEmptyState with clearChapters
 * to register and unregister this object on the default EventBus. While it is registered, each
 * ChapterRef event moves the current-chapter marker and refreshes the affected rows. The current
 * chapter index is always read from the StateSynchronizer's playback state, never from the tapped
 * row.
 */
package annotation.pages

import android.content.res.Resources
import app.analytics.SolvirelAnalytics
import app.audio4.AudioSessionLogger
import app.audiobook2.ChapterRef
import app.audioplayer2.StateSynchronizer
import app.di3.ServiceLocator
import app.document.state.UnlockDocumentContract
import app.events.ChapterSelectedEvent
import app.injection2.Log
import app.injection2.UserManager
import app.player3.AudiobookChapterLoader
import app.resources.AppResourceIds
import app.restrictions.RestrictionChecks
import app.util3.DateFormatUtils
import app.util3.NetworkUtils
import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import com.solvirel.app.SolvirelApp
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController
import document.model.Document2
import downloadstate.OfflineManager
import drm2.DocumentAccessState
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import locked.RestrictionStrategyManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.CompositeDisposable

/**
 * Implementation of [ChapterListView], responsible for
 * 1. Holding chapter data for each audiobook chapter the user can see
 * 2. Responding to changes in how the audiobook is being played back
 *  (through [onEventMainThread], while registered to the event bus in [showEmptyState])
 * 3. Responding to the user selecting a chapter
 *  (this happens in [setChapterSelectable])
 */
class AudioChaptersModel : ChapterListView {
    /**
     * The host uses this as its empty-state text resource, so it holds the chapters-empty string
     * id rather than a position.
     */
    override val selectedIndex = AppResourceIds.chaptersEmptyText
    override val analyticsType = "abook"

    private val disposables = CompositeDisposable()

    private lateinit var view: ChapterHost
    private lateinit var solvirelDocument: Document2
    private lateinit var chapters: List<AudiobookChapterLegacy>
    private lateinit var documentRestrictionStrategy: DocumentAccessState

    private var chaptersLoaded: Boolean = false
    /**
     * Index of the final chapter that a user without full access may play; attachView sets it from
     * the preview image and falls back to 0.
     */
    private var lastPreviewChapterIndex: Int = 0
    /**
     * Row shown as CURRENT; it is only ever updated from the player's playback progress.
     */
    private var currentChapterIndex: Int = 0

    @Inject lateinit var solvirelDownloadManager: OfflineManager
    @Inject lateinit var caseToUnlockDocument: UnlockDocumentContract
    @Inject lateinit var audioStateSync: StateSynchronizer
    @Inject lateinit var audioPresenter: AudiobookPlaybackController

    @Inject lateinit var resources: Resources
    @Inject lateinit var audioAnalytics: AudioSessionLogger

    companion object {
        private const val TAG = "AudioChaptersModel"
    }

    /**
     * With lastPreviewChapterIndex 2 and no full access, rows 3 and up are locked while rows 0 to
     * 2 stay playable; with full access no row is locked.
     */
    private val isLockedChapter: (Int) -> Boolean = { position ->
        !solvirelDocument.isFullAccess && position > lastPreviewChapterIndex
    }

    /**
     * Bounds-checked lookup: an index below 0 or past lastIndex logs a fatal message and yields
     * null, so callers render empty strings or stop handling the click.
     */
    private val getChapter: (Int) -> AudiobookChapterLegacy? = { position ->
        if (position < 0 || chapters.lastIndex < position) {
            Log.fatalWithTag(TAG, "Binding row for null chapter")
            null
        } else {
            chapters[position]
        }
    }

    /**
     * Builds the row's content description; when the duration is unknown a trailing separator
     * remains, for example "Intro, ".
     */
    private val getChapterTitleAndDuration: (Int) -> String = { position ->
        val title = getChapterTitle(position)
        val duration = getChapterDuration(position)?.let { durationInSeconds ->
            DateFormatUtils.formatHoursMinutes(resources, durationInSeconds)
        }

        "$title, ${duration.orEmpty()}"
    }

    /**
     * Get the duration of the chapter at the given index.
     * The duration of the last preview chapter is looked up through [AudiobookChapterLoader].
     */
    private val getChapterDuration: (Int) -> Long? = { position ->
        getChapter(position)?.let { chapter ->
            if (isLastPreviewChapter(position)) {
                // For the last playable preview chapter the runtime comes from the loader, which
                // gets the preview image and the chapter, instead of the chapter's own runtime
                // field; checkNotNull throws if the document has no preview image.
                AudiobookChapterLoader.getInstance()
                        .getChapterRuntime(
                                checkNotNull(solvirelDocument.previewImage),
                                chapter
                        ).toLong()
            } else {
                chapter.runtime.toLong()
            }
        }
    }

    /**
     * Formats the same duration as elapsed time using the application's resources rather than the
     * injected ones; an unknown duration becomes an empty string.
     */
    private val getChapterDurationText: (Int) -> String = { position ->
        getChapterDuration(position)
                ?.let { durationInSeconds ->
                    DateFormatUtils.formatElapsed(SolvirelApp.getInstance().resources, durationInSeconds, true)
                }
                .orEmpty()
    }

    /**
     * The loader resolves the title and also receives whether the user has full access; an
     * out-of-range index yields an empty string.
     */
    private val getChapterTitle: (Int) -> String = { position ->
        getChapter(position)?.let { audioChapter ->
            AudiobookChapterLoader.getInstance().getChapterTitle(
                    checkNotNull(solvirelDocument.previewImage),
                    audioChapter,
                    solvirelDocument.isFullAccess
            )
        }.orEmpty()
    }

    private val isCurrentChapter: (Int) -> Boolean = { position ->
        position == currentChapterIndex
    }

    private val isLastPreviewChapter: (Int) -> Boolean = { position ->
        !solvirelDocument.isFullAccess && position == lastPreviewChapterIndex
    }

    override val chapterCount: Int
        get() = chapters.size

    /**
     * The adapter calls this for each row; it pushes title, duration text and content description
     * into the row, then picks its status.
     */
    override fun bindChapter(position: Int, itemView: ChapterListener) {
        itemView.setChapterSubtitle(getChapterTitle(position))
        itemView.showError(getChapterDurationText(position))
        itemView.showChapterTitle(getChapterTitleAndDuration(position))
        itemView.setChapterStatus(
                when {
                    // CURRENT is checked first, so the playing chapter is highlighted even when it
                    // lies beyond the preview limit.
                    isCurrentChapter(position) -> ChapterListener.ChapterStatus.CURRENT
                    isLockedChapter(position) -> ChapterListener.ChapterStatus.UNSELECTABLE
                    else -> ChapterListener.ChapterStatus.SELECTABLE
                }
        )
    }

    /**
     * Registers for chapter change events and refreshes the current chapter.
     */
    override fun showEmptyState() {
        // Must be balanced by clearChapters; the host registers in onResume and unregisters in
        // onPause.
        EventBus.getDefault().register(this)
        // Refreshing here picks up chapter changes that happened while this object was not
        // registered.
        updateCurrentChapter()
    }

    override fun hideProgress() {
        // Asks the playback controller to skip forward; the host's unlock dialog calls this before
        // it closes the list.
        audioPresenter.skipForward()
    }

    /**
     * Sends an analytics event indicating that the table of contents has been shown.
     * @param analyticsSource (String) the view from which the TOC was opened.
     */
    override fun setHeaderTitle(analyticsSource: String) {
        // Logs the document type, id and format, whether the user has only preview access (the
        // inverse of full access), the source view and the current chapter.
        SolvirelAnalytics.AnnotationsAnalytics.logTocViewed(
                analyticsType,
                solvirelDocument.documentType,
                solvirelDocument.isFullAccess.not(),
                solvirelDocument.docId,
                analyticsSource,
                currentChapterIndex,
                solvirelDocument.formatId
        )
    }

    override fun setChapterSelectable(
            chapterIndex: Int,
            isAdded: Boolean
    ) {
        // The guards run in order and each returns early: no host activity, a bad index, offline
        // with no queued download, a locked out-of-bounds chapter, and then a player that is not
        // ready.
        if (view.getHostActivity() == null) {
            Log.errorWithTag(TAG, "Activity for handling item click has gone")
            return
        }

        val chapter = getChapter(chapterIndex)
        if (chapter == null) {
            Log.fatalWithTag(TAG, "Missing chapter from item click")
            return
        }

        // Being offline is accepted only when the offline manager reports the document as queued;
        // otherwise the host shows its offline message.
        if (!NetworkUtils.isAppOnline() && !solvirelDownloadManager.isQueued(solvirelDocument.docId)) {
            view.stopRefreshing()
            Log.errorWithTag(TAG, "Showing no internet message instead of changing chapters")
            return
        }

        // A locked chapter still goes ahead unless the restriction check reports it out of bounds,
        // in which case the host shows the unlock dialog.
        if (isLockedChapter(chapterIndex)) {
            if (RestrictionChecks.isOutOfBounds(documentRestrictionStrategy)) {
                view.onBackPressedHandled()
                Log.errorWithTag(TAG, "Showing out of bounds message instead of changing chapters")
                return
            }
        }

        val playbackInfo = audioStateSync.currentState?.playbackInfo
        if (playbackInfo == null) {
            Log.errorWithTag(TAG, "Audio player is not ready to jump chapters")
            return
        }

        // Takes the player's current chapter, not chapterIndex; the chapter switch itself is
        // requested by the event posted below.
        currentChapterIndex = playbackInfo.progress.currentChapterIndex
        audioAnalytics.logRetryCount(chapterIndex)

        // Subscribers receive the document id and the requested index, and then the list closes by
        // popping the back stack.
        EventBus.getDefault().post(
                ChapterSelectedEvent(
                        solvirelDocument.docId,
                        chapterIndex
                )
        )
        view.getHostActivity()?.supportFragmentManager?.popBackStack()
    }

    override fun showRetry() {
        // Each call starts a coroutine on a new main-thread scope that launches the unlock flow
        // with confirmation and a reload action, naming the audio player as its source page.
        MainScope().launch {
            caseToUnlockDocument.launch(
                    UnlockDocumentContract.State.ForDocumentState(
                            docId = solvirelDocument.docId,
                            sourcePage = UnlockDocumentContract.SourcePage.AUDIO_PLAYER,
                            needsConfirmation = true,
                            unlockActions = listOf(UnlockDocumentContract.UnlockAction.Reload)
                    )
            )
        }
    }

    override fun clearChapters() {
        // Unregistering stops onEventMainThread calls while the host is paused.
        EventBus.getDefault().unregister(this)
        disposables.dispose()
    }

    override fun attachView(
            view: ChapterHost,
            solvirelDocument: Document2
    ) {
        // view and document must be set before any of the lambdas above run, because they read
        // these lateinit fields.
        this.view = view
        this.solvirelDocument = solvirelDocument

        // Injection has to come before updateCurrentChapter, which reads audioStateSync.
        ServiceLocator.get().inject(this@AudioChaptersModel)

        // Without a preview image, the chapter list falls back to empty and
        // lastPreviewChapterIndex to 0.
        if (solvirelDocument.previewImage == null) {
            Log.fatalWithTag(TAG, "SolvirelDocument provided to TOC view does not have a prepared audiobook to get chapters from")
        }

        val chapters = solvirelDocument.previewImage?.chapters ?: emptyArray()
        this.chapters = chapters.toList()
        chaptersLoaded = AudiobookChapterLoader.getInstance().areChaptersLoaded(this.chapters)
        lastPreviewChapterIndex = solvirelDocument.previewImage?.lastPreviewChapterIndex ?: 0
        // This strategy is passed to RestrictionChecks.isOutOfBounds later, when a locked chapter
        // is tapped.
        documentRestrictionStrategy = RestrictionStrategyManager.getStrategy(solvirelDocument, UserManager.getInstance().accountInfo)
        updateCurrentChapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(chapterEvent: ChapterRef) {
        // Both the old and the new row are refreshed so the old one loses its CURRENT styling; if
        // the index did not change, the same row is notified twice.
        val oldChapterIndex = currentChapterIndex
        updateCurrentChapter()
        view.layoutManager.notifyItemChanged(oldChapterIndex)
        view.layoutManager.notifyItemChanged(currentChapterIndex)
    }

    private fun updateCurrentChapter() {
        // If any link in the state chain is null, the previous index is kept.
        audioStateSync.currentState?.playbackInfo?.progress?.currentChapterIndex
                ?.let { newChapterIndex ->
                    currentChapterIndex = newChapterIndex
                }
    }
}
