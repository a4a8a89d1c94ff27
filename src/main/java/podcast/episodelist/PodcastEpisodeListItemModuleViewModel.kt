/*
 * Turns one podcast episode list item module into LiveData that a list cell can bind, and turns
 * the cell's taps into navigation and library save or remove calls. onModuleChanged is the entry
 * point. It copies the document's fields into the text and thumbnail LiveData, derives a
 * ProgressState from the progress percentage, spreads that state through bindProgressState into
 * visibility, status and percent LiveData, and gives the document's isSaved flow to the saved
 * holder. Tap handlers use the stored episodeId and launch coroutines in viewModelScope. Their
 * Jobs sit in companion fields, so each new launch cancels the previous one across every instance.
 */
package podcast.episodelist

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.durationInfo
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.resources.AppResourceIds
import app.di3.ServiceLocator
import app.model.DocumentInfo2
import app.model.ModuleType
import app.model.PageName
import app.model.PodcastEpisodeListItemModuleEntity
import app.model.PodcastEvent
import app.model.ReferrerSource
import app.documents.SizingMode
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.docaction.DocumentNavigator
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveParams
import app.ui.format.DurationText
import app.ui.format.FlowLiveDataHolder
import app.flow2.CoroutineLauncher
import app.logging.Logger
import kotlinx.coroutines.Job
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class PodcastEpisodeListItemModuleViewModel(val moduleContext: ReadingSessionController) :
    ModuleViewModel<PodcastEpisodeListItemModuleEntity>() {

    /**
     * None of these five lateinit dependencies has an initializer; the inject call in the init
     * block is expected to fill them, and reading one that was not set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var logger: Logger
    lateinit var caseToNavigateToBookPage: DocumentNavigator
    lateinit var caseToAddDocPrilaRix: SaveOutcome
    lateinit var caseToRemoveDocPrilaRix: SaveParams
    /**
     * Read while building progress state in onModuleChanged and again in the Empty branch of
     * bindProgressState.
     */
    lateinit var resources: Resources
    /**
     * Returns the ReadingSessionController passed to the constructor; no separate instance is
     * kept.
     */
    override val repository: ReadingSessionController get() = moduleContext

    override val moduleType: ModuleType = ModuleType.CLIENT_PODCAST_EPISODE_LIST_ITEM

    companion object {
        /**
         * Every navigation from this item reports this referrer, whichever tap triggered it.
         */
        private val referrer = ReferrerSource.REFERRER_CUSTOM_LIST
        // Shared by all items, so a new tap cancels any action still pending.
        private var navigationJob: Job? = null
        private var libraryJob: Job? = null
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this injection
     * happens before episodeId and the LiveData fields below are initialized.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Stays 0 until onModuleChanged sets it. Navigation captures it at tap time, while
     * onLibraryToggled reads it only when its delayed block runs.
     */
    private var episodeId: Int = 0

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String>
        get() = mutableTitle

    private val mutableAuthor = MutableLiveData<String>()
    val author: LiveData<String>
        get() = mutableAuthor

    private val mutableDescription = MutableLiveData<String>()
    val description: LiveData<String>
        get() = mutableDescription

    private val mutableDate = MutableLiveData<String>()
    val date: LiveData<String>
        get() = mutableDate

    private val mutableRuntime = MutableLiveData<ThumbnailModel?>()
    val thumbnail: LiveData<ThumbnailModel?>
        get() = mutableRuntime

    /**
     * Receives the document's isSaved flow through setFlow. saved exposes it as Boolean through an
     * unchecked cast, which holds only while that flow emits Booleans.
     */
    private val savedState = FlowLiveDataHolder<Any?>()
    val saved: LiveData<Boolean>
        @Suppress("UNCHECKED_CAST") get() = savedState as LiveData<Boolean>

    private val mutableRuntimeVisible = MutableLiveData<Boolean>()
    val runtimeVisible: LiveData<Boolean>
        get() = mutableRuntimeVisible

    private val mutableProgressVisible = MutableLiveData<Boolean>()
    val progressVisible: LiveData<Boolean>
        get() = mutableProgressVisible

    private val mutablePlaceholderVisible = MutableLiveData<Boolean>()
    val placeholderVisible: LiveData<Boolean>
        get() = mutablePlaceholderVisible

    private val mutableStatusText = MutableLiveData<String?>()
    val statusText: LiveData<String?>
        get() = mutableStatusText

    private val mutableRemainingTime = MutableLiveData<String?>()
    val remainingTime: LiveData<String?>
        get() = mutableRemainingTime

    private val mutableProgressPercent = MutableLiveData<Int>()
    val progressPercent: LiveData<Int>
        get() = mutableProgressPercent

    /**
     * Three display cases for the progress row. InProgress and NoProgress compare by their fields
     * through hand-written equals and hashCode, and Empty is one shared object.
     */
    sealed class ProgressState {
        /**
         * timeRemaining carries the same runtime text that NoProgress shows; bindProgressState
         * routes it to remainingTime rather than statusText.
         */
        class InProgress(val timeRemaining: String, val progressInPercent: Int) : ProgressState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is InProgress) return false
                if (timeRemaining != other.timeRemaining) return false
                if (progressInPercent != other.progressInPercent) return false
                return true
            }

            override fun hashCode(): Int {
                var result = timeRemaining.hashCode()
                result = 31 * result + progressInPercent.hashCode()
                return result
            }

            override fun toString(): String {
                return "InProgress(timeRemaining=$timeRemaining, progressInPercent=$progressInPercent)"
            }
        }

        class NoProgress(val runtime: String) : ProgressState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NoProgress) return false
                if (runtime != other.runtime) return false
                return true
            }

            override fun hashCode(): Int {
                return runtime.hashCode()
            }

            override fun toString(): String {
                return "NoProgress(runtime=$runtime)"
            }
        }

        object Empty : ProgressState()
    }

    /**
     * Each call overwrites every exposed value, so a reused item keeps nothing from the module it
     * showed before.
     */
    override fun onModuleChanged(module: PodcastEpisodeListItemModuleEntity) {
        val document = module.document
        episodeId = document.id
        mutableTitle.value = document.title
        mutableAuthor.value = document.author
        mutableDescription.value = document.description
        mutableDate.value = document.formatDate()
        mutableRuntime.value = fromDocument(document, SizingMode.FIXED_HEIGHT, true)
        // resources must already be injected here, because both building and binding the state can
        // read it.
        bindProgressState(buildProgressState(document,resources))
        savedState.setFlow(document.isSaved)
    }

    /**
     * Chooses the case from the truncated progress percentage, with missing progress counted as 0.
     * For example, 0 gives NoProgress, 42.7 becomes 42 and gives InProgress, and 99.5 becomes 99
     * and gives Empty. The runtime text is empty when durationInfo returns null.
     */
    private fun buildProgressState(document: DocumentInfo2, resources: Resources): ProgressState {
        val runtime = document.durationInfo()?.let { DurationText.describeStatus(it, resources) } ?: ""
        val progress = document.progress?.progressPercentage?.toInt() ?: 0
        return when {
            // This check must come first: 0 also passes the below-99 test, so otherwise untouched
            // episodes would get a progress bar.
            document.hasNoDuration() -> ProgressState.NoProgress(runtime)
            document.isShortRuntime() -> ProgressState.InProgress(runtime, progress)
            else -> ProgressState.Empty
        }
    }

    private fun DocumentInfo2.formatDate(): String {
        val formatter =
            DateFormat.getDateInstance(
                DateFormat.MEDIUM,
                Locale.getDefault()
            )
        // releaseDateMillis is read as epoch milliseconds, and the output depends on the device's
        // default locale.
        return formatter.format(Date(releaseDateMillis))
    }

    /**
     * True whenever the truncated percentage is 0, including when progress is absent.
     */
    private fun DocumentInfo2.hasNoDuration(): Boolean =
        (progress?.progressPercentage?.toInt() ?: 0) == 0

    /**
     * True for any truncated percentage below 99; buildProgressState reaches it only after the
     * zero case.
     */
    private fun DocumentInfo2.isShortRuntime(): Boolean =
        (progress?.progressPercentage?.toInt() ?: 0) < 99

    private fun navigateToBookPage(
        episodeId: Int,
        isPlay: Boolean,
        source: ReferrerSource,
        event: PodcastEvent?
    ) {
        navigationJob?.cancel()
        // Debounces repeated taps.
        navigationJob = CoroutineLauncher.launchAfter(
            viewModelScope,
            1000L
        ) {
            // Suspends until the navigator's deferred result completes. The referrer is sent as
            // the enum constant's name.
            val result = caseToNavigateToBookPage.executeAsync(
                episodeId,
                isPlay,
                false,
                referrer = source.name,
                event = event
            ).await()
            // Success needs no handling here; only Failed is logged.
            when (result) {
                DocumentNavigator.NavigationResult.Succeeded -> {
                }

                DocumentNavigator.NavigationResult.Failed -> logger.e(
                    "PodcastEpisodeListItemModuleViewModel",
                    "Navigation to book page not setup"
                )
            }
        }
    }


    /**
     * Every branch sets all six display values, so nothing carries over from the previous state.
     * For example, a 42% episode shows the progress bar with remainingTime set to the runtime text
     * and percent 42, while statusText is cleared.
     */
    private fun bindProgressState(state: ProgressState) {
        when (state) {

            is ProgressState.InProgress -> {
                mutableRuntimeVisible.value = false
                mutableProgressVisible.value = true
                mutablePlaceholderVisible.value = false
                mutableStatusText.value = null
                mutableRemainingTime.value = state.timeRemaining
                mutableProgressPercent.value = state.progressInPercent
            }

            is ProgressState.NoProgress -> {
                mutableRuntimeVisible.value = true
                mutableProgressVisible.value = false
                mutablePlaceholderVisible.value = false
                mutableStatusText.value = state.runtime
                mutableRemainingTime.value = null
                mutableProgressPercent.value = 0
            }

            is ProgressState.Empty -> {
                mutableRuntimeVisible.value = true
                mutableProgressVisible.value = false
                mutablePlaceholderVisible.value = true
                // Completed episodes show the completed label and pin the percent at 99, the same
                // threshold that selected this case.
                mutableStatusText.value = resources.getString(AppResourceIds.episodeCompleted)
                mutableRemainingTime.value = null
                mutableProgressPercent.value = 99
            }
        }
    }

    /**
     * Opens the episode without requesting playback, using the id bound at the moment of the tap.
     */
    fun onEpisodeTapped() {
        navigateToBookPage(
            episodeId,
            false,
            referrer,
            PodcastEvent.PODCAST_CELL_TAPPED
        )
    }

    /**
     * Takes the same path as onEpisodeTapped, but asks the navigator to play and reports the
     * play-tap event.
     */
    fun onPlayTapped() {
        navigateToBookPage(
            episodeId,
            true,
            referrer,
            PodcastEvent.PODCAST_CELL_PLAY_TAPPED
        )
    }

    fun onLibraryToggled() {
        libraryJob?.cancel()
        // Debounces repeated taps.
        libraryJob = CoroutineLauncher.launchAfter(viewModelScope, 1000L) {
            // saved is read when the delayed block runs, not at tap time, so add or remove follows
            // the latest saved state.
            if (saved.value == true) {
                caseToRemoveDocPrilaRix(
                    SaveParams.SaveParam.SaveParamsByDocId(episodeId, PageName.quickview, false)
                )
            } else {
                caseToAddDocPrilaRix(
                    SaveOutcome.SavedOutcome.SavedByDocId(episodeId, false, PageName.quickview)
                )
            }
        }
    }

}
