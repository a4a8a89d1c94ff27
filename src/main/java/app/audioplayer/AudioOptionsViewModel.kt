/*
 * Drives the audio player's options menu: it turns the current document's available actions into a
 * sorted list of menu items held in OptionsViewState, keeps the titles and icons of the save,
 * download and follow items in step with live status, and maps item clicks to actions. A Load
 * event fetches the actions through viewMenuOptionCase and builds the items with buildOptions.
 * Only once that list is in state are the three observers started, because each one rewrites
 * existing items and would have nothing to change before then. Most clicks emit a dismiss effect
 * and navigate back before starting their destination, while the save, download and follow toggles
 * run with the menu left open.
 */
package app.audioplayer

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.events.LoggerProvider
import app.annotation.NoteSelection
import app.discovery.events.NavigationHandler
import app.docaction.DocumentNavigator
import app.docs.filter.ChangeFilter
import app.docs.filter.SaveConfirmation
import app.document.state.NavigationController
import app.document.state.UnlockDocumentContract
import app.model.DownloadState
import app.model.PageName
import app.model.ScreenSource
import app.model.ToggleAction
import app.model.ViewSource
import app.navigation2.NavigationResult
import app.offline.download.DocumentProgressStatus
import app.offline.download.ToggleResultStatus
import app.reader.events.BookNavigation
import app.viewer.events.AnalyticsTracker
import app.viewer.events.DownloadEvents
import app.viewer.events.LoadEvents
import app.viewmodel.EffectDispatcher
import app.viewmodel.UiStateHolder
import app.viewmodel.launchWithCallbacks
import com.solvirel.domain.entities.NavigationDestinations
import content.flow.ReadingSession
import follow2.FollowSourceContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlin.coroutines.CoroutineContext
import player.actions.Dismissible
import player.actions.DownloadItem
import player.actions.OptionsViewState
import player.actions.ViewEvent

/**
 * Most requests this class sends name the current document rather than an id, so the injected use
 * cases decide which title the menu refers to.
 */
class AudioOptionsViewModel(
    private val resources: Resources,
    private val ioDispatcher: CoroutineContext,
    private val viewMenuOptionCase: NavigationController,
    private val savedDocsUseCase: ChangeFilter,
    private val toggleSavedCase: SaveConfirmation,
    private val downloadProgressCase: DocumentProgressStatus,
    private val toggleDownloadCase: ToggleResultStatus,
    private val navigateToTableOfContentsCase: BookNavigation,
    private val navigateToBookmarksCase: NoteSelection,
    private val shareUseCase: ReadingSession,
    private val navigateToAboutBookCase: DocumentNavigator,
    private val navigateReportIssueCase: NavigationResult,
    private val toggleFollowCase: FollowSourceContract,
    private val followPodcastStatusCase: AnalyticsTracker,
    private val navigateToAutoplaySettings: DownloadEvents,
    private val navigateToSkipInterval: LoadEvents,
    private val navigateSimpleDestination: NavigationHandler,
    private val unlockDocumentCase: UnlockDocumentContract,
    private val logAudioOmniMenuClose: LoggerProvider
) : ViewModel() {

    /**
     * Starts from a default OptionsViewState. Every write goes through updateState, so the load
     * callback and the three observers each apply a reducer to the latest state instead of
     * replacing it wholesale.
     */
    private val stateHolder = UiStateHolder(OptionsViewState())
    /**
     * emitEffect pushes one-off events into this dispatcher, and effects() exposes its flow
     * narrowed to Dismissible.
     */
    private val effectDispatcher = EffectDispatcher()

    /**
     * Built during construction from viewModelScope. It must stay below stateHolder, because
     * Kotlin runs property initializers in declaration order and createState reads stateHolder.
     */
    val state: StateFlow<OptionsViewState> = viewModelScope.createState()

    /**
     * The block runs on ioDispatcher and sorts items by the ordinal of their DownloadItemType, so
     * menu order follows the enum's declaration order, not the order of the action set. For
     * example, if the set yields REPORT before SHARE, SHARE still comes first when it is declared
     * earlier. Observers start only in onSuccess, so a load that fails leaves options empty and
     * nothing observed.
     */
    private fun loadAudioOptions() {
        launchWithCallbacks(
            coroutineContext = ioDispatcher,
            onSuccess = { audioOptions ->
                @Suppress("UNCHECKED_CAST")
                updateState { copy(options = audioOptions as List<DownloadItem>) }
                startObservers()
            },
            block = {
                val optionData =
                    viewMenuOptionCase.launch(NavigationController.ViewDocumentMenuRequest.CurrentDocument)
                buildOptions(optionData.actions).sortedBy { it.type.ordinal }
            }
        )
    }

    /**
     * Only DocumentProgress outcomes reach the collector; filterIsInstance drops every other
     * outcome type. collectLatest abandons work on an older progress value when a newer one
     * arrives, so the menu shows the most recent download state.
     */
    private fun observeDownloadProgress() {
        launchWithCallbacks(
            block = {
                downloadProgressCase.launch(DocumentProgressStatus.DocProgressBase.DocProgressCurrent)
                    .filterIsInstance<DocumentProgressStatus.DocProgressOutcome.DocumentProgress>()
                    .collectLatest { downloadProgress ->
                        val isDownloadInProgress =
                            downloadProgress.downloadState == DownloadState.QUEUED ||
                                    downloadProgress.downloadState == DownloadState.IN_PROGRESS

                        // Both QUEUED and IN_PROGRESS count as in progress, so the progress bar
                        // appears while the download waits in the queue as well as while it runs.
                        val downloadTitle = buildDownloadLabel(
                            downloadProgress.downloadState,
                            downloadProgress
                        )

                        // The same item click toggles the download, so a completed download shows
                        // the delete icon and every other state shows the download icon.
                        val downloadIcon =
                            if (downloadProgress.downloadState == DownloadState.COMPLETED) {
                                R.drawable.ic_delete
                            } else {
                                R.drawable.ic_download
                            }
                        updateState {
                            // Only ProgressDownloadItem entries change; all other items pass
                            // through untouched. progressPercent is scaled from 0–100 to 0–1 for
                            // the bar, so 45 becomes 0.45, while the label shows the unscaled
                            // value truncated to an integer.
                            copy(options = options.map { item ->
                                (item as? DownloadItem.ProgressDownloadItem)?.copy(
                                    title = downloadTitle,
                                    icon = downloadIcon,
                                    showProgress = isDownloadInProgress,
                                    progressPercent = (downloadProgress.progressPercent) / 100f
                                ) ?: item
                            })
                        }
                    }
            }
        )
    }

    /**
     * Each Boolean from the events flow rewrites only the StandardDownloadItem of type
     * TOGGLE_FOLLOW. For example, true gives the unfollow title with the tick icon, and false
     * gives the follow title with the plus icon.
     */
    private fun observeFollowStatus() {
        launchWithCallbacks(
            block = {
                followPodcastStatusCase.launch(AnalyticsTracker.Action.Empty)
                    .events
                    .collectLatest { isFollowing ->
                        updateState {
                            copy(options = options.map { item ->
                                if (item is DownloadItem.StandardDownloadItem &&
                                    item.type == DownloadItem.DownloadItemType.TOGGLE_FOLLOW
                                ) {
                                    item.copy(
                                        title = if (isFollowing) {
                                            resources.getString(R.string.mnva_option_unfollow)
                                        } else {
                                            resources.getString(R.string.mnva_option_follow)
                                        },
                                        icon = if (isFollowing) {
                                            R.drawable.ic_follow_tick
                                        } else {
                                            R.drawable.ic_follow_plus
                                        }
                                    )
                                } else item
                            })
                        }
                    }
            }
        )
    }

    /**
     * Each observer makes its own launchWithCallbacks call. If all three collected in one block,
     * the second collect would not start until the first flow finished.
     */
    private fun startObservers() {
        observeSavedDocs()
        observeDownloadProgress()
        observeFollowStatus()
    }

    /**
     * Only DocStatus values are used. Each one rewrites just the TOGGLE_SAVE item: isInSaved true
     * shows the saved title and saved icon, and false shows the save-to-library title and plain
     * save icon.
     */
    private fun observeSavedDocs() {
        launchWithCallbacks(
            block = {
                savedDocsUseCase.launch(ChangeFilter.Scope.CurrentDocumentScope)
                    .filterIsInstance<ChangeFilter.SyncStatus.DocStatus>()
                    .collectLatest {
                        updateState {
                            copy(options = options.map { item ->
                                if (item is DownloadItem.StandardDownloadItem &&
                                    item.type == DownloadItem.DownloadItemType.TOGGLE_SAVE
                                ) {
                                    item.copy(
                                        title = if (it.isInSaved) {
                                            resources.getString(R.string.opts_sdl_saved)
                                        } else {
                                            resources.getString(R.string.overflow_menu_save_to_library)
                                        },
                                        icon = if (it.isInSaved) {
                                            R.drawable.odm_saved_icon_24dp
                                        } else {
                                            R.drawable.ic_save
                                        }
                                    )
                                } else item
                            })
                        }
                    }
            })
    }

    /**
     * state is passed separately but comes from progress.downloadState at the call site. For
     * example, IN_PROGRESS at 45.7 percent formats the progress string with 45 and the formatted
     * size. NONE shows the size with the not-downloaded text. Any state not listed, including ones
     * added later, falls to the plain download label.
     */
    private fun buildDownloadLabel(
        state: DownloadState,
        progress: DocumentProgressStatus.DocProgressOutcome.DocumentProgress
    ): String = when (state) {
        DownloadState.IN_PROGRESS, DownloadState.QUEUED -> resources.getString(
            R.string.opts_dl_progress,
            progress.progressPercent.toInt(),
            progress.downloadSizeFormatted
        )

        DownloadState.NONE -> resources.getString(R.string.opts_dl_not_downloaded, progress.downloadSizeFormatted)
        DownloadState.COMPLETED -> resources.getString(R.string.opts_dl_downloaded)
        else -> resources.getString(R.string.opts_dl_download)
    }

    /**
     * Each toggle yields at most one item. The titles and icons set here are only initial values;
     * for the save, download and follow items the observers overwrite them once status arrives.
     * MakeBookmarkToggle maps to null, so mapNotNull keeps it out of the menu.
     */
    private fun buildOptions(toggles: Set<ToggleAction>): List<DownloadItem> {
        // This when has no else branch and is used as a value, so it must stay exhaustive over
        // ToggleAction: a new ToggleAction subtype needs its own branch here.
        return toggles.mapNotNull { item ->
            when (item) {
                is ToggleAction.SocialShareToggle ->
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.SHARE,
                        title = resources.getString(R.string.opts_sdl_share),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_share
                    )

                is ToggleAction.FollowPodcastToggle ->
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.TOGGLE_FOLLOW,
                        title = resources.getString(R.string.follow_podcast_option),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_follow_plus
                    )

                is ToggleAction.NavToTableOfContentsToggle ->
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.CHAPTERS,
                        title = resources.getString(R.string.audioplayer_actionpanel_includeChapters),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_chapters
                    )

                is ToggleAction.AudioSkipToggle ->
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.SKIP_INTERVAL,
                        title = resources.getString(R.string.omni_menu_speed),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_skip_duration
                    )

                is ToggleAction.PodcastAutoplayToggle ->
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.AUTO_PLAY,
                        title = resources.getString(R.string.fair_use_options_autoplay),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_autoplay
                    )
                is ToggleAction.SaveToLibraryToggle ->
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.TOGGLE_SAVE,
                        title = resources.getString(R.string.overflow_menu_save_to_library),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_save
                    )

                is ToggleAction.DownloadTitleToggle ->
                    DownloadItem.ProgressDownloadItem(
                        type = DownloadItem.DownloadItemType.TOGGLE_DOWNLOAD,
                        title = resources.getString(R.string.opts_dl_download),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_download,
                        showProgress = false,
                        progressPercent = 0f
                    )

                is ToggleAction.NavToReportToggle ->
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.REPORT,
                        title = resources.getString(R.string.overflow_menu_report),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_report
                    )

                is ToggleAction.NavToAboutTitleToggle -> {
                    // The about entry has one item type, ABOUT, but its title depends on
                    // isPodcast.
                    val aboutTitle = if (item.isPodcast) {
                        resources.getString(R.string.overflow_menu_about_the_podcast)
                    } else {
                        resources.getString(R.string.overflow_menu_about_the_book)
                    }
                    // The title is the only field that differs between the podcast and book cases.
                    // Type, icon and enabled flag are shared.
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.ABOUT,
                        title = aboutTitle,
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_about
                    )
                }

                is ToggleAction.NavToAnnotationsToggle ->
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.BOOKMARKS,
                        title = resources.getString(R.string.overflow_menu_annotations),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_bookmark
                    )

                is ToggleAction.MakeBookmarkToggle ->
                    null

                is ToggleAction.UnlockToggle ->
                    DownloadItem.StandardDownloadItem(
                        type = DownloadItem.DownloadItemType.UNLOCK,
                        title = resources.getString(R.string.overflow_menu_unlock_this_title),
                        isEnabled = item.isEnabled,
                        icon = R.drawable.ic_unlock
                    )
            }
        }
    }

    /**
     * Declared as a CoroutineScope extension, so it can only be called inside a scope, such as the
     * blocks passed to launchWithCallbacks. It forwards the effect to
     * effectDispatcher.handleEffect.
     */
    fun CoroutineScope.emitEffect(effect: Dismissible) {
        with(effectDispatcher) { handleEffect(effect) }
    }

    /**
     * filterIsInstance with the type inferred from the return type, so collectors receive only
     * Dismissible effects.
     */
    fun effects(): Flow<Dismissible> = effectDispatcher.effectFlow.filterIsInstance()

    /**
     * Used once, to initialise state. The scope it is called on is handed to the state holder's
     * toStateFlow.
     */
    fun CoroutineScope.createState(): StateFlow<OptionsViewState> = with(stateHolder) { toStateFlow() }

    /**
     * Clicks are routed by the item's type alone. The item's title and flags play no part in which
     * action runs.
     */
    fun onEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.Load -> {
                loadAudioOptions()
            }

            ViewEvent.Back -> {
                backEffect()
            }

            is ViewEvent.ItemClick -> {
                when (event.item.type) {
                    DownloadItem.DownloadItemType.SHARE -> {
                        shareEffect()
                    }

                    DownloadItem.DownloadItemType.CHAPTERS -> {
                        navigateToTableOfContentsEffect()
                    }

                    DownloadItem.DownloadItemType.BOOKMARKS -> {
                        navigateToBookmarksEffect()
                    }

                    DownloadItem.DownloadItemType.SKIP_INTERVAL -> {
                        skipToIntervalEffect()
                    }

                    DownloadItem.DownloadItemType.TOGGLE_SAVE -> {
                        toggleSaveEffect()
                    }

                    DownloadItem.DownloadItemType.TOGGLE_DOWNLOAD -> {
                        toggleDownloadEffect()
                    }

                    DownloadItem.DownloadItemType.ABOUT -> {
                        navigateToAboutEffect()
                    }

                    DownloadItem.DownloadItemType.REPORT -> {
                        navigateToReportIssueEffect()
                    }

                    DownloadItem.DownloadItemType.AUTO_PLAY -> {
                        navigateToPodcastAutoplayEffect()
                    }

                    DownloadItem.DownloadItemType.TOGGLE_FOLLOW -> toggleFollowEffect()

                    DownloadItem.DownloadItemType.UNLOCK -> {
                        unlockEffect()
                    }
                }
            }
        }
    }

    /**
     * The reducer receives the current state as its receiver and returns the replacement, as in
     * the copy calls used by the observers.
     */
    fun updateState(reducer: OptionsViewState.() -> OptionsViewState) {
        stateHolder.updateState(reducer)
    }

    /**
     * Back is the only path that logs the menu close. It dismisses, logs, then waits for the back
     * navigation, which runs on Dispatchers.Main.
     */
    private fun backEffect() {
        launchWithCallbacks {
            emitEffect(Dismissible.DismissEvent.DismissSignal.instance)
            logAudioOmniMenuClose.launch(Unit)
            navigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
        }
    }

    /**
     * The navigation effects share one order: dismiss, return back in history and await it, then
     * start the destination. The destination therefore starts only after the back step has
     * completed.
     */
    private fun navigateToTableOfContentsEffect() {
        launchWithCallbacks {
            emitEffect(Dismissible.DismissEvent.DismissSignal.instance)
            navigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
            navigateToTableOfContentsCase.launch(Unit)
        }
    }

    /**
     * The unlock request asks for confirmation and lists Reload as its unlock action, with the
     * audio player as its source page.
     */
    private fun unlockEffect() {
        launchWithCallbacks {
            emitEffect(Dismissible.DismissEvent.DismissSignal.instance)
            navigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
            unlockDocumentCase.launch(
                UnlockDocumentContract.State.CurrentDocumentState(
                    sourcePage = UnlockDocumentContract.SourcePage.AUDIO_PLAYER,
                    needsConfirmation = true,
                    unlockActions = listOf(UnlockDocumentContract.UnlockAction.Reload)
                )
            )
        }
    }

    /**
     * Unlike most destinations, the about navigation is also awaited, so this coroutine finishes
     * only after both navigations complete. It opens the current document as not direct reading,
     * with the audio player as referrer.
     */
    private fun navigateToAboutEffect() {
        launchWithCallbacks {
            emitEffect(Dismissible.DismissEvent.DismissSignal.instance)
            navigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
            navigateToAboutBookCase.navigate(
                DocumentNavigator.ReadTarget.ForCurrentDocument(
                    isDirectReading = false,
                    referrerContext = DocumentNavigator.ReferrerContext.AudioPlayer
                )
            ).await()
        }
    }

    /**
     * The report screen is told that it was opened from the audio player.
     */
    private fun navigateToReportIssueEffect() {
        launchWithCallbacks {
            emitEffect(Dismissible.DismissEvent.DismissSignal.instance)
            navigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
            navigateReportIssueCase.launch(
                NavigationResult.In(
                    pageSource = ScreenSource.AUDIO_PLAYER
                )
            )
        }
    }

    /**
     * Same dismiss-then-back order, followed by the skip interval screen.
     */
    private fun skipToIntervalEffect() {
        launchWithCallbacks {
            emitEffect(Dismissible.DismissEvent.DismissSignal.instance)
            navigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
            navigateToSkipInterval.launch(Unit)
        }
    }

    /**
     * Opens annotations with the AllNotes selection once back navigation completes.
     */
    private fun navigateToBookmarksEffect() {
        launchWithCallbacks {
            emitEffect(Dismissible.DismissEvent.DismissSignal.instance)
            navigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
            navigateToBookmarksCase.launch(NoteSelection.NoteSelectionBase.AllNotes)
        }
    }

    /**
     * Opens autoplay settings after the menu is dismissed and back navigation completes.
     */
    private fun navigateToPodcastAutoplayEffect() {
        launchWithCallbacks {
            emitEffect(Dismissible.DismissEvent.DismissSignal.instance)
            navigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
            navigateToAutoplaySettings.launch(Unit)
        }
    }

    /**
     * Sharing runs after back navigation, in the audio player reading mode for the current
     * document.
     */
    private fun shareEffect() {
        launchWithCallbacks {
            emitEffect(Dismissible.DismissEvent.DismissSignal.instance)
            navigateSimpleDestination.launch(NavigationDestinations.ReturnBackInHistory, Dispatchers.Main).await()
            shareUseCase.launch(
                ReadingSession.SessionState.ForCurrentDoc(
                    ReadingSession.ReadingMode.AUDIO_PLAYER
                )
            )
        }
    }

    /**
     * No dismiss or back navigation here, so the menu stays open and observeSavedDocs refreshes
     * the save item when the saved status changes.
     */
    private fun toggleSaveEffect() {
        launchWithCallbacks {
            toggleSavedCase.launch(SaveConfirmation.SaveConfirmationParams.CurrentDocParams(PageName.audio_player))
        }
    }

    /**
     * The menu stays open, and observeDownloadProgress updates the download item's label, icon and
     * bar as the state changes.
     */
    private fun toggleDownloadEffect() {
        launchWithCallbacks {
            // Removing a download from here asks for confirmation first.
            toggleDownloadCase.launch(
                ToggleResultStatus.ToggleResultBase.ToggleCurrentDocument(
                    prilaRixSource = PageName.audio_player,
                    requiresConfirmation = true
                )
            )
        }
    }

    /**
     * The menu stays open, and observeFollowStatus swaps the follow item's title and icon when the
     * new status is emitted.
     */
    private fun toggleFollowEffect() {
        launchWithCallbacks {
            toggleFollowCase.launch(
                FollowSourceContract.FollowSource.ForCurrentDocument(
                    source = ViewSource.AUDIO_PLAYER
                )
            )
        }
    }
}
