/*
 * Backs a book page screen for one document whose id comes from the arguments Bundle. The service
 * locator fills the injected use cases in init, and then a download-progress stream is collected
 * for the life of the view model. observeBookPage collects the document's state and spreads it
 * over several LiveData: the unlock description (which also sets the downloading flag), the
 * primary and secondary calls to action, the available actions, the followed flag, restrictions
 * and promos. The other public methods launch one-shot use cases for navigation, following,
 * downloading, sharing and lists, and report failures through the logger or the message LiveData.
 */
package app.bookpage

import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.discovery.events.RemoteNavigation
import app.discovery.events.SearchSource
import app.docaction.ActionState
import app.docaction.DocumentNavigator
import app.docaction.SeriesActions
import app.document.state.ReviewState
import app.logging.Logger2
import app.model.BannerState
import app.model.Cta
import app.model.ContributorRole
import app.model.ContributorUser
import app.model.DownloadState
import app.model.LabeledItem
import app.model.MessageState
import app.model.PageName
import app.model.StateSynchronizer
import app.model.Referrer
import app.model.SampleType
import app.model.SubscriptionStatus3
import app.model.ViewSource
import app.model.Interest2
import app.offline.download.DocumentProgressStatus
import app.offline.download.ToggleResultStatus
import app.resources.AppResourceIds
import app.resources.ResType11
import app.unfollow.ScreenEvents
import app.ui.model.DocumentRestrictionsModel
import app.ui.format.toUiModel
import app.util4.DateFormatter
import app.viewer.events.PlaybackEvents
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.domain.entities.NavigationDestinations
import content.flow.ReadingSession
import follow2.FollowContract
import follow2.UnfollowContract
import inputs.DocIdsUseCase
import reader.navigation.ReaderNavigationTarget
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BookPageViewModel(
    private val arguments: Bundle
) : ViewModel() {
    private companion object {}

    /**
     * Read once at construction. A Bundle without doc_id yields -1, and that value is passed
     * unchanged to the progress, player, reader and book-state use cases.
     */
    private val documentId: Int = arguments.getInt("doc_id", -1)

    /**
     * Placeholder job, so observeBookPage can always cancel the previous collection before it
     * starts a new one. Cancelling this first SupervisorJob affects nothing else, since it has no
     * parent or children.
     */
    private var viewBookPageJob: Job = SupervisorJob()

    /**
     * ServiceLocator.inject in init sets every lateinit field below. Reading one before that call
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var application: Application
    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var dLogger: Logger2
    @Inject
    lateinit var shareCase: ReadingSession
    @Inject
    lateinit var caseToNavigateToAudioPlayer: PlaybackEvents
    @Inject
    lateinit var caseToNavigateToPodcastAllEpisodes: SeriesActions
    @Inject
    lateinit var caseToNavigateToEpubReader: ReaderNavigationTarget
    @Inject
    lateinit var caseToNavigateToContributorList: SearchSource
    @Inject
    lateinit var caseToNavigateRemoteDestination: RemoteNavigation
    @Inject
    lateinit var caseToNavigateAddDocumentsToList: DocIdsUseCase
    @Inject
    lateinit var caseToToggleDownload: ToggleResultStatus
    @Inject
    lateinit var caseToFollowItem: FollowContract
    @Inject
    lateinit var caseToUnfollowItem: UnfollowContract
    @Inject
    lateinit var ixveTraBookPage: ActionState
    @Inject
    lateinit var caseToNavigateToBookPage: DocumentNavigator
    @Inject
    lateinit var ixveTraPendingFollowToolTip: ScreenEvents
    @Inject
    lateinit var caseToHandleUpsellTextClick: ReviewState
    @Inject
    lateinit var ixveTraDownloadProgress: DocumentProgressStatus
    @Inject
    lateinit var timeUtilWrapper: DateFormatter

    /**
     * Despite its name, this holds whether the document is followed. observeBookPage posts
     * isItemFollowed here, and toggleFollow reads it to choose between unfollow and follow. It
     * starts false, so a toggle before the first state arrives takes the follow branch.
     */
    private val loading = MutableLiveData(false)

    val loadingLiveData: LiveData<Boolean>
        get() = loading

    private val messages = MutableLiveData<String>()
    /**
     * Because of distinctUntilChanged, the same text posted twice in a row reaches observers once.
     * For example, two identical follow-failure messages show only one.
     */
    val messageLiveData: LiveData<String> = messages.distinctUntilChanged()

    /**
     * Written with value, not postValue, from the observeBookPage collector, which runs on
     * viewModelScope's main dispatcher.
     */
    private val description = MutableLiveData<CharSequence>()

    val descriptionLiveData: LiveData<CharSequence> = description

    /**
     * True only while the unlock status is one of the two states with an available balance.
     * mapDownloadLabel writes it each time the description is rebuilt.
     */
    private val downloading = MutableLiveData(false)

    val downloadingLiveData: LiveData<Boolean> = downloading

    private val ctas = MutableLiveData<BookPageCTAs>()
    val ctasLiveData: LiveData<BookPageCTAs> = ctas
    private val actions = MutableLiveData<BookPageActions>()
    val actionsLiveData: LiveData<BookPageActions> = actions

    /**
     * Null until the first book state arrives.
     */
    private val duration = MutableLiveData<DocumentRestrictionsModel?>(null)

    val durationLiveData: LiveData<DocumentRestrictionsModel?> = duration

    /**
     * Empty until the first book state arrives. Repeats collapse, because each Promo2 is a single
     * object.
     */
    private val contributors = MutableLiveData<Set<Promo2>>(emptySet())

    val contributorsLiveData: LiveData<Set<Promo2>> = contributors

    /**
     * Carries no data. Each emission only tells observers to reload, and the download-progress
     * stream in init drives it.
     */
    private val bookPageState = MutableLiveData<Unit>()

    val bookPageStateLiveData: LiveData<Unit> = bookPageState

    init {
        // Must run before the launch below, which reads the injected progress use case.
        ServiceLocator.get().inject(this)

        viewModelScope.launch {
            // Collects progress for this document for as long as the view model lives.
            // collectLatest abandons handling of an older outcome when a newer one arrives.
            ixveTraDownloadProgress.launch(
                DocumentProgressStatus.DocProgressBase.DocProgressForDocument(documentId)
            ).collectLatest { outcome ->
                when (outcome) {
                    is DocumentProgressStatus.DocProgressOutcome.DocumentProgress -> {
                        // Emits unless a download is partway through. IN_PROGRESS at 0.4f is
                        // skipped, while IN_PROGRESS at 0f and any other state at any percent
                        // emit. Observers therefore reload when a download starts or leaves
                        // IN_PROGRESS, but not on each progress tick.
                        if (outcome.downloadState != DownloadState.IN_PROGRESS || outcome.progressPercent == 0f) {
                            bookPageState.value = Unit
                        }
                    }
                    DocumentProgressStatus.DocProgressOutcome.DocProgressDataError -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Launches the contributor list for the given ids and role through the search use case.
     */
    fun openContributorList(contributorIds: List<Int>, contributionType: ContributorRole) {
        viewModelScope.launch {
            // An Empty result is only logged; nothing is shown to the user.
            when (caseToNavigateToContributorList.showContributors(
                contributorIds,
                contributionType
            )) {
                SearchSource.SearchState.Empty -> {
                    dLogger.log("BookPageViewModel", "Contributor page failed to open")
                }
                SearchSource.SearchState.Loaded -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Starts the audio player for this page's documentId, not for a caller-given id. A failed
     * navigation is only logged.
     */
    fun openAudioPlayer(
        autoplay: Boolean,
        playingQueueId: Int,
        referrer: String,
        startOffset: Int,
    ) {
        viewModelScope.launch {
            // A negative queue id is sent as no queue id
            val queueId = if (playingQueueId < 0) null else playingQueueId

            val result = caseToNavigateToAudioPlayer.launch(
            PlaybackEvents.PlaybackInput(
                documentId,
                autoplay,
                queueId,
                referrer,
                startOffset
            )
            )

            when(result) {
                is PlaybackEvents.NavigationResult.NavigationFailed -> {
                    dLogger.logError("BookPageViewModel", "Navigation to Armadillo player is not setup")
                }
                is PlaybackEvents.NavigationResult.Navigated -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Asks the reader target to open this document at its saved progress, if there is any. The
     * result of the launch is not checked.
     */
    fun openEpubReader(referrer: String) {
        viewModelScope.launch {
            caseToNavigateToEpubReader.launch(
                ReaderNavigationTarget.NavigationTarget.NavigateToProgressIfAny(
                    documentId,
                    referrer
                )
            )
        }
    }

    /**
     * Shares the document given by docId, which may differ from this page's documentId. A failure
     * is only logged, and nothing is shown to the user.
     */
    fun shareDocument(docId: Int) {
        viewModelScope.launch {
            val outcome = shareCase.loadOutcome(docId)
            when (outcome) {
                ReadingSession.Outcome.Failure -> {
                    dLogger.logError("BookPageViewModel", "Failed to share document $docId")
                }

                ReadingSession.Outcome.Success -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Setting a LiveData to its current value still notifies active observers. This re-sends the
     * description and downloading flag without recomputing them.
     */
    fun refreshLiveData() {
        // Re-emit the current values to the observers
        description.value = description.value
        downloading.value = downloading.value
    }

    /**
     * Follows or unfollows content.id from the book page, choosing by the followed flag kept in
     * loading, and turns the results into user messages.
     */
    fun toggleFollow(content: LabeledItem) {
        viewModelScope.launch {
            // For content crosslinked from another brand, following is replaced by opening the
            // book page, and the follow state is left untouched.
            if (content.crosslinkFrom != null) {
                openBookPage(content)
                return@launch
            }

            // loading holds the last isItemFollowed that observeBookPage delivered. True picks
            // unfollow; false or unset picks follow.
            if (loading.value == true) {
                val outcome = caseToUnfollowItem.launch(
                    UnfollowContract.UnfollowInputParams(
                        content.id,
                        ViewSource.BOOK_PAGE
                    )
                )
                // ShowConfirmationScreen posts nothing here. The other branches post only when
                // displayResult is ShowMessage, so a result without one leaves the UI silent.
                when (outcome) {
                    is UnfollowContract.UnfollowOutcome.ShowConfirmationScreen -> {
                        // do nothing
                    }

                    is UnfollowContract.UnfollowOutcome.UnfollowFailure -> {
                        if (outcome.displayResult is MessageState.ShowMessage) {
                            // The displayText becomes the format argument of the resource string,
                            // and postValue hands it to observers on the main thread.
                            messages.postValue(
                                resources.getString(
                                    AppResourceIds.Ho,
                                    outcome.displayResult.displayText
                                )
                            )
                        }
                    }

                    is UnfollowContract.UnfollowOutcome.UnfollowSuccess -> {
                        if (outcome.displayResult is MessageState.ShowMessage) {
                            messages.postValue(
                                resources.getString(
                                    AppResourceIds.Io,
                                    outcome.displayResult.displayText
                                )
                            )
                        }
                    }
                }
            } else {
                val outcome = caseToFollowItem.launch(
                    FollowContract.FollowInputParams(
                        content.id,
                        ViewSource.BOOK_PAGE
                    )
                )
                when (outcome) {
                    is FollowContract.FollowResult.CrosslinkFailed -> {
                        // CrosslinkFailed carries no display text, so a fixed resource string is
                        // posted.
                        messages.postValue(resources.getString(AppResourceIds.B9))
                    }

                    is FollowContract.FollowResult.FollowFailure -> {
                        if (outcome.displayResult is MessageState.ShowMessage) {
                            messages.postValue(
                                resources.getString(
                                    AppResourceIds.D9,
                                    outcome.displayResult.displayText
                                )
                            )
                        }
                    }

                    is FollowContract.FollowResult.FollowSuccess -> {
                        if (outcome.displayResult is MessageState.ShowMessage) {
                            messages.postValue(
                                resources.getString(
                                    AppResourceIds.I9,
                                    outcome.displayResult.displayText
                                )
                            )
                        }
                    }

                    // A Crosslink result posts no message.
                    FollowContract.FollowResult.Crosslink -> Unit
                }
            }
        }
    }

    /**
     * Restarts collection of the document state. Any earlier collector is cancelled first, so
     * calling this again, for example on each screen start, never leaves two collectors writing
     * the same LiveData.
     */
    fun observeBookPage() {
        viewBookPageJob.cancel()
        viewBookPageJob = viewModelScope.launch {
            ixveTraBookPage.launch(
                ActionState.DocumentSelector.ForDocId(documentId)
            ).collectLatest { outcome ->
                description.value = outcome.unlockDescription.mapDownloadLabel()
                // A null primary or secondary Cta stays null. A non-null one is mapped, and it
                // throws if it is none of the four Cta kinds that mapCallToAction checks.
                ctas.value = BookPageCTAs(
                    outcome.ctas.primaryCTA?.mapCallToAction(),
                    outcome.ctas.secondaryCTA?.mapCallToAction(),
                )

                actions.postValue(
                    BookPageActions(
                        outcome.actions.download,
                        outcome.actions.save,
                        outcome.actions.follow,
                        outcome.actions.viewEpisodes,
                        outcome.actions.addToList
                    )
                )

                // The followed flag goes into loading, where toggleFollow reads it.
                loading.postValue(outcome.isItemFollowed)
                // duration carries the restrictions converted to a DocumentRestrictionsModel, or
                // whatever toUiModel returns for it.
                duration.postValue(outcome.restrictions.toUiModel(resources))
                contributors.postValue(
                    outcome.promos.mapPromos()
                )
            }
        }
    }

    /**
     * Toggles the download of content.id under the book-page toggle name. The outcome of the
     * launch is not read.
     */
    fun toggleDownload(content: LabeledItem) {
        viewModelScope.launch {
            caseToToggleDownload.launch(
                ToggleResultStatus.ToggleResultBase.ToggleForDocument(
                    content.id,
                    PageName.bookpage_toggle_download,
                    true
                )
            )
        }
    }

    fun openPodcastEpisodes(content: LabeledItem) {
        viewModelScope.launch {
            // Crosslinked content goes to the remote episodes page. Otherwise the series use case
            // decides, and a local origin is only logged as an error, with no navigation.
            if (content.crosslinkFrom != null) {
                /** Open remote episodes page */
                caseToNavigateRemoteDestination.launch(
                    RemoteNavigation.RemoteNavigationInput(
                        NavigationDestinations.AllEpisodesPage(content.id),
                        Referrer.BOOK_PAGE
                    )
                )
            } else when (caseToNavigateToPodcastAllEpisodes.launch(SeriesActions.In(content.id))) {
               is SeriesActions.SeriesOrigin.LocalOrigin -> {
                    dLogger.logError("BookPageViewModel", "Navigation to podcast all episodes page not setup")
               }
               SeriesActions.SeriesOrigin.RemoteOrigin -> {
                   // do nothing
               }
           }
        }
    }

    /**
     * Starts the add-to-list flow with a list holding this one document.
     */
    fun addToList(content: LabeledItem) {
        viewModelScope.launch {
            caseToNavigateAddDocumentsToList.launch(DocIdsUseCase.DocIdsInput(listOf(content.id)))
        }
    }

    /**
     * Opens content.id as a remote book page. It passes the related-title position along with the
     * fixed source name book_page.
     */
    fun openRemoteBookPage(content: LabeledItem, relatedTitlePosition: Int) {
        viewModelScope.launch {
            caseToNavigateRemoteDestination.launch(
                RemoteNavigation.RemoteNavigationInput(
                    NavigationDestinations.BookPage(
                        content.id,
                        true,
                        false,
                        "book_page",
                        relatedTitlePosition
                    ),
                    Referrer.BOOK_PAGE
                )
            )
        }
    }

    fun openInterestPage(content: LabeledItem, interest: Interest2) {
        viewModelScope.launch {
            // Navigates only for content crosslinked from another brand; for anything else this
            // call does nothing.
            if (content.crosslinkFrom != null) {
                caseToNavigateRemoteDestination.launch(
                    RemoteNavigation.RemoteNavigationInput(
                        NavigationDestinations.InterestPage(
                            interest.interestId
                        ),
                        Referrer.BOOK_PAGE
                    )
                )
            }
        }
    }

    /**
     * Delegates to openBookPage, which toggleFollow also uses for crosslinked content.
     */
    fun refreshBookPage(content: LabeledItem) {
        openBookPage(content)
    }

    fun openUserProfile(content: LabeledItem, user: ContributorUser) {
        viewModelScope.launch {
            // Navigates only for content crosslinked from another brand; for anything else this
            // call does nothing.
            if (content.crosslinkFrom != null) {
                caseToNavigateRemoteDestination.launch(
                    RemoteNavigation.RemoteNavigationInput(
                        NavigationDestinations.UserProfile(
                            user.userId
                        ),
                        Referrer.BOOK_PAGE
                    )
                )
            }
        }
    }

    /**
     * Awaits the navigation's deferred result inside the launched coroutine. Callers return at
     * once and never receive that result.
     */
    private fun openBookPage(sharedDoc: LabeledItem) {
        viewModelScope.launch {
            caseToNavigateToBookPage.executeAsync(
                sharedDoc.id,
                false,
                false,
                "book_page"
            ).await()
        }
    }

    /**
     * Returns the launched Job, so a caller may cancel or join it.
     */
    fun showPendingFollowTooltip() = viewModelScope.launch {
        ixveTraPendingFollowToolTip.launch(Unit)
    }

    /**
     * Runs the upsell use case on Dispatchers.Default rather than on the main dispatcher that the
     * other launches use.
     */
    fun showUpsellText() {
        viewModelScope.launch(Dispatchers.Default) {
            caseToHandleUpsellTextClick.launch(Unit)
        }
    }

    /** Reports one view of the document to the server (users/document_view). */
    fun trackDocumentView(content: LabeledItem) {
        // Called directly, outside viewModelScope. The response of the request is not read here.
        ApiClient.post(ApiRequest.DocumentViewRequest.create(content.id, 1)).enqueue()
    }

    /**
     * Underlines the first occurrence of the Jb resource text within the label. For example, if
     * that text starts at index 12 and is 8 characters long, the span covers 12 up to 20,
     * exclusive at both ends. If the text is absent, the plain string is returned unchanged.
     */
    private fun String.underlineText(): CharSequence {
        val viewAllEpisodes = resources.getString(AppResourceIds.Jb)
        val start = this.indexOf(viewAllEpisodes)

        return if (start >= 0) {
            SpannableString(this).apply {
                setSpan(UnderlineSpan(), start, start + viewAllEpisodes.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            this
        }
    }

    /**
     * Builds the unlock description for the subscription status and, as a side effect, sets
     * downloading. It is true only for ActivePlusUserAvailableBalance and
     * CancelingSubscriberAvailableUnlocks. It uses setValue, so it must run on the main thread. A
     * null status, or any status not listed, yields an empty string.
     */
    private fun SubscriptionStatus3?.mapDownloadLabel() = when (this) {
        is SubscriptionStatus3.Disabled -> {
            downloading.value = false
            resources.getString(AppResourceIds.K4)
        }
        is SubscriptionStatus3.NeedsGarleRo -> {
            downloading.value = false
            resources.getString(AppResourceIds.M4)
        }
        is SubscriptionStatus3.ActivePlusUserAvailableBalance -> {
            downloading.value = true

            // With a credit accrual date, the dated quantity string D is used; without one, the
            // shorter E form is used. unlockBalance is passed twice: once to pick the plural form
            // and once as the first format argument. So a balance of 1 and a balance of 3 select
            // their own forms and print 1 and 3.
            val termination = this.creditAccrualDate?.let {
                resources.getQuantityString(
                    ResType11.D,
                    this.unlockBalance,
                    this.unlockBalance,
                    timeUtilWrapper.formatMonthDay(it.toLong()),
                    resources.getString(AppResourceIds.Jb)
                )
            } ?: run {
                resources.getQuantityString(
                        ResType11.E,
                    this.unlockBalance,
                    this.unlockBalance,
                    resources.getString(AppResourceIds.Jb),
                )
            }

            termination.underlineText()
        }
        is SubscriptionStatus3.ActivePlusUserNoBalance -> {
            downloading.value = false
            // creditAccrualDate is non-null in these states, so it is converted and formatted
            // without a null check.
            resources.getString(AppResourceIds.E4, timeUtilWrapper.formatMonthDay(this.creditAccrualDate.toLong()))
        }
        is SubscriptionStatus3.CancelingWebSubscriberNoUnlocks -> {
            downloading.value = false
            resources.getString(AppResourceIds.I4, timeUtilWrapper.formatMonthDay(this.creditAccrualDate.toLong()))
        }
        is SubscriptionStatus3.CancelingGooglePlaySubscriberNoUnlocks -> {
            downloading.value = false
            // The Google Play and Apple cancellation states share the same G4 string.
            resources.getString(AppResourceIds.G4, timeUtilWrapper.formatMonthDay(this.creditAccrualDate.toLong()))
        }
        is SubscriptionStatus3.CancelingAppleSubscriberNoUnlocks -> {
            downloading.value = false
            resources.getString(AppResourceIds.G4, timeUtilWrapper.formatMonthDay(this.creditAccrualDate.toLong()))
        }
        is SubscriptionStatus3.CancelingSubscriberAvailableUnlocks -> {
            downloading.value = true

            // Same shape as the active-balance case, with two differences. The end date goes to
            // formatMonthDay as it is, without toLong, and the dated form uses F.
            val termination = this.membershipEndDateSec?.let {
                resources.getQuantityString(
                    ResType11.F,
                    this.unlockBalance,
                    this.unlockBalance,
                    timeUtilWrapper.formatMonthDay(it),
                    resources.getString(AppResourceIds.Jb)
                )
            } ?: run {
                resources.getQuantityString(
                    ResType11.E,
                    this.unlockBalance,
                    this.unlockBalance,
                    resources.getString(AppResourceIds.Jb),
                )
            }

            termination.underlineText()
        }
        SubscriptionStatus3.Expired -> {
            downloading.value = false
            resources.getString(AppResourceIds.J4)
        }
        SubscriptionStatus3.Unavailable -> {
            downloading.value = false
            resources.getString(AppResourceIds.F4)
        }
        SubscriptionStatus3.Loading -> {
            downloading.value = false
            resources.getString(AppResourceIds.L4)
        }
        SubscriptionStatus3.Error -> {
            downloading.value = false
            // Error shares the J4 string with Expired.
            resources.getString(AppResourceIds.J4)
        }
        SubscriptionStatus3.Pending -> {
            downloading.value = false
            resources.getString(AppResourceIds.H4)
        }
        else -> {
            downloading.value = false
            ""
        }
    }

    /**
     * Keeps only dunning, GarleRo and read-free banners, and mapNotNull drops the rest. toSet then
     * merges repeats, so two dunning banners give one DunningPromo.
     */
    private fun Set<BannerState>.mapPromos(): Set<Promo2> = mapNotNull {
        when (it) {
            is BannerState.DunningBanner -> Promo2.DunningPromo
            is BannerState.GarleRoBanner -> Promo2.GarleRoPromo
            is BannerState.ReadFreeBanner -> Promo2.ReadFreePromo
            else -> null
        }
    }.toSet()

    /**
     * Maps a Cta to a screen action. For StandardCta, the when over ctaState is the returned
     * value, so the compiler requires it to cover every state. The other three checked Cta kinds
     * each map to one fixed action. Any Cta outside the four checked kinds throws
     * NoWhenBranchMatchedException.
     */
    private fun Cta.mapCallToAction(): CallToAction {
        if (this is Cta.StandardCta) {
            return when (this.ctaState) {
                is StateSynchronizer.Crosslink -> CallToAction.BrandCrosslink
                is StateSynchronizer.DowngradingNoUnlocks,
                is StateSynchronizer.DowngradingWithUnlocks,
                is StateSynchronizer.NoUnlocks,
                is StateSynchronizer.NeedsUpdatePaymentForUnlocking,
                is StateSynchronizer.NeedsUpdatePaymentForUpgradingToPlus,
                is StateSynchronizer.NeedsTransitionToV2,
                is StateSynchronizer.UnlocksAvailable -> {
                    CallToAction.Unlock
                }
                is StateSynchronizer.Standard,
                is StateSynchronizer.NeedsUpdatePayment -> {
                    CallToAction.OpenReader
                }
                is StateSynchronizer.Restart,
                is StateSynchronizer.Subscribe,
                is StateSynchronizer.Unpause,
                is StateSynchronizer.Upgrade -> {
                    CallToAction.Subscribe
                }
                is StateSynchronizer.StandardPreview -> {
                    // A preview whose type is SAMPLE plays an audiobook sample. Every other
                    // preview type opens the reader preview.
                    if (this.ctaState.contentPreviewType == SampleType.SAMPLE) {
                        CallToAction.AudiobookSample
                    } else {
                        CallToAction.OpenReaderPreview
                    }
                }
            }
        } else if (this is Cta.NoCta)  {
            return CallToAction.PodcastSeriesDetail
        } else if (this is Cta.DisabledCta) {
            return CallToAction.RelatedTitles
        } else if (this is Cta.HiddenCta) {
            return CallToAction.TitlesInSeries
        }
        throw NoWhenBranchMatchedException()
    }

    /**
     * Either slot is null when the state has no Cta for it.
     */
    data class BookPageCTAs(
        val primary: CallToAction?,
        val secondary: CallToAction?,
    )

    /**
     * Copied field by field from the state's actions; null values pass through unchanged.
     */
    data class BookPageActions(
        val download: Boolean?,
        val save: Boolean?,
        val follow: Boolean?,
        val viewEpisodes: Boolean?,
        val addToList: Boolean?,
    )

    /**
     * mapCallToAction produces every value listed here.
     */
    enum class CallToAction {
        AudiobookSample,
        BrandCrosslink,
        OpenReader,
        OpenReaderPreview,
        PodcastSeriesDetail,
        RelatedTitles,
        Subscribe,
        TitlesInSeries,
        Unlock
    }

    /**
     * Each subclass is a single object, so sets of promos compare and merge repeats by object.
     * Each toString returns the object's own name.
     */
    sealed class Promo2 {

        data object ReadFreePromo : Promo2() {
            override fun toString(): String {
                return "ReadFreePromo"
            }
        }

        data object GarleRoPromo : Promo2() {
            override fun toString(): String {
                return "GarleRoPromo"
            }
        }

        data object DunningPromo : Promo2() {
            override fun toString(): String {
                return "DunningPromo"
            }
        }
    }
}
