package com.solvirel.app.bookpage

import locked.RestrictionStrategyManager
import app.analytics.SolvirelAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import annotation.bridge.LocalAnnotation
import app.R
import audio.PlaybackPositions
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.Document
import com.solvirel.api.models.DocumentFile
import com.solvirel.api.models.Interest2
import com.solvirel.api.models.AccessInfo
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.account.UpdatePaymentDialogActivity
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.discover_modules.ModulesNavigator
import com.solvirel.app.download.OutOfStorageUtils
import com.solvirel.app.features.DevSettings
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.LinearLayoutManagerWithTopSnappingScroll
import com.solvirel.app.ui.Toaster
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.data.download.SolvirelFileUtils
import com.solvirel.presentation.modules.SeriesListFragment
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import com.solvirel.presentationia.dialogs.home.FreeConvertPmpSuccessDialogPresenter
import app.contributions.mapping.findNarratorNameFromArray as toContributorsText
import app.contributions.mapping.toUserModel
import app.injection2.Log
import app.injection2.UserManager
import design.R as DesignR
import app.di3.ServiceLocator
import app.download.event.DownloadCanceledEvent
import app.download.event.DownloadCompleteEvent
import app.download.event.DownloadRemovedEvent
import com.solvirel.data.download.DownloadStateWatcher.DownloadStateChangedEvent
import app.download.event.StorageFullEvent
import app.model.AccessLimit
import app.model.AccessResult
import app.model.AudioPlayerVersion
import app.model.Brand
import app.model.PlanTier
import app.model.ContributorRole
import app.model.DocumentFormat
import app.model.DocumentMembershipType
import app.model.DocumentPart
import app.model.Interest2 as InterestModel
import app.model.LabeledItem
import app.model.PaywallTrigger
import app.model.RatingSummary
import app.model.RecommendedDocument
import app.model.ScreenName
import app.model.SeriesInfo
import app.model.SubscriptionStatus2
import app.events.DocumentHolder
import events.DocumentLoadedEvent
import events.DownloadsChangedEvent
import events.LibraryChangedEvent
import app.events.ProgressState
import events.ReadingSessionEvent
import app.events.SessionHolder
import events.SyncCompletedEvent
import app.remote.RemoteApi
import extensions.hide
import extensions.setVisible
import factories.BookPageViewModelFactory
import app.analytics3.AnalyticsFragment
import app.analytics3.AnalyticsScrollListener
import app.extensions.isGone as isClosing
import helpers.launchPaywall
import helpers.setupForAccessibility
import helpers.toAnalyticsInfo
import app.bookpage.holders.BookPageHeaderViewHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import app.carousel.widgets.DividerDecoration
import local.LocalDocument
import app.mapping.toDocumentType as toDocumentFormat
import app.mapping.toAccessDetails as toRestrictionModel
import app.mapping.toAudioPreviewType as toSampleType
import reader.notes.BackPressListener
import reader.notes.EventHandler
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import downloadstate.OfflineManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import overlay.LoadingOverlay
import app.promo.PromoViewHolder
import app.promo.ReadFreePromoViewHolder
import app.audiobook.ReviewStore
import app.viewer.DocumentViewOpener
import ratings.IntPair
import ratings.RatingUpdate
import app.layout2.AlphaForegroundColorSpan
import storage.BackgroundTasks
import app.database.DocumentsDbAdapter
import app.analytics.recycler.AnalyticsAdapter
import app.util3.AppUtils
import app.util3.DocUtils
import app.util3.NetworkUtils
import app.util3.ProfileNavigator
import app.util3.ScreenWidth
import app.util3.ScrollListenerMux
import app.util3.UiUtils
import app.bookpage.BookPageViewModel

/**
 * Book Page showing a Book Page, Audio Page or Podcast Page for a document.
 *
 * It also handles opening a book, audiobook or podcast.
 */
class BookPageFragment : AnalyticsFragment(), NavigationGraphHost, EventHandler, BackPressListener, BookPageListener, NetworkUtils.ConnectivityListener {

    /**
     * Injection runs at construction, so reviewBridge, solvirelDownloadManager and
     * experimentationRepository are set before any lifecycle callback, including the first lazy
     * read of sonicRemixEnabled.
     */
    init {
        ServiceLocator.getComponent().inject(this)
    }

    private val brandConfig: Brand = Brand.fromCode(BuildConfig.getBrandFlavor().identifier)!!

    /**
     * Starts as the mandatory "doc" argument read in onCreate and is replaced by bindDocument and
     * onDocumentChanged, so reading it before onCreate throws. Every event handler compares
     * incoming ids against its serverId.
     */
    lateinit var document: Document

    /**
     * The document picked for opening. It is kept in the saved state so onActivityResult can
     * reopen the reader after recreation, and it is cleared by a back press, resetDocumentState
     * and finishOrRestoreLayout.
     */
    private var openDocument: Document? = null

    /**
     * Becomes true once a server copy arrives in onDocumentChanged. While it is true, loadDocument
     * only rebinds the in-memory document and skips the database and server round trip;
     * reloadDocument clears it to force a full reload.
     */
    private var documentLoaded: Boolean = false

    /**
     * Holds the opener for documents that are neither audio nor epub while it runs, so
     * onBackPressed can cancel it. onResume drops the reference, so a later back press no longer
     * cancels anything.
     */
    private var contentOpener: DocumentViewOpener? = null

    /**
     * Receives "onPause" from onPause; it stays null until setSampleAudiobookController is called.
     */
    private var sampleController: SampleAudiobookController? = null

    /**
     * Read from the "direct_reading" argument in openBookIfNecessary on every onStart. It is
     * therefore still false during onViewCreated of the very first creation. When true, the page
     * opens the reader at once, skips view analytics and ends the activity once the open is done.
     */
    private var directReading: Boolean = false

    /**
     * Set when openDocumentAndJump starts the audio player; combined with directReading, it makes
     * onResume finish the activity when the user comes back.
     */
    private var audioOpened: Boolean = false

    var fromReader: Boolean = false
        private set

    var isDirectFromReader: Boolean = false
        private set

    /**
     * True from openDocumentAndJump until resetDocumentState or finishOrRestoreLayout clears it.
     * While it is set, a back press resets the open instead of popping the back stack.
     */
    private var pendingOpen: Boolean = false

    /**
     * One-shot flag from the "save_document" argument. The first onDocumentChanged clears it and
     * marks the header's deeplink as pending, so later server refreshes do not repeat this.
     */
    private var saveDocument: Boolean = false

    /**
     * Limits the error-code-1 toast in onPositionChanged to one per instance; toasts for other
     * codes are shown every time.
     */
    private var loadFailedShown: Boolean = false

    /**
     * Set by showRelated to whether the related-modules response had modules. setBookPageCtas uses
     * it as the read button style for documents that are not available.
     */
    private var holderEnabled: Boolean = false

    /**
     * Counts the open attempts made from onStart. It is persisted in onSaveInstanceState, so a
     * recreated fragment skips the direct-reading open instead of launching the reader a second
     * time.
     */
    private var startCount: Int = 0

    /**
     * Last configuration orientation seen in onAttach. It is compared on reattach to log rotations
     * and is sent as a parameter of the view event.
     */
    private var orientation = 0

    /**
     * Copied from the argument document's rating in onCreate and overwritten by RatingUpdate
     * events. bindDocument writes this value and ratingsCount back into a newly bound document,
     * but only when both are non-zero.
     */
    private var currentUserRating: Int = 0

    private var ratingsCount = 0

    /**
     * Holds the first DocumentFile of the last successful server document request, or null when
     * the response was null or empty; its doc is what reaches onDocumentChanged.
     */
    var brand: DocumentFile? = null

    /**
     * Root view inflated in onCreateView. It is hidden when direct reading opens the reader, and
     * resetDocumentState and finishOrRestoreLayout set its alpha back to 1.
     */
    private lateinit var mainLayout: View

    /**
     * Set to null in onDestroyView together with the adapter. With retainInstance on, the same
     * instance outlives its views, so callbacks test the adapter for null before touching the UI.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Nearly all UI refreshes go through adapter?.setDocument. A null value means the fragment has
     * no view, and those refreshes are then skipped silently.
     */
    private var adapter: BookPageAdapter? = null
    /**
     * Header holder taken from the adapter on the first global layout. Until then it is null, so
     * LiveData updates and setBookPageCtas calls that target it have no effect.
     */
    var detailsHolder: BookPageHeaderViewHolder? = null

    private var headerHolder: PromoViewHolder? = null
    private var footerHolder: ReadFreePromoViewHolder? = null

    /**
     * The host activity cast to DocumentSource in onCreate; the cast throws if the host does not
     * implement it. onOptionsItemSelected asks it for the document to share.
     */
    private var documentProvider: DocumentSource? = null

    @Inject
    lateinit var reviewBridge: ReviewStore

    @Inject
    lateinit var solvirelDownloadManager: OfflineManager
    @Inject
    lateinit var experimentationRepository: RemoteApi
    /**
     * Experiment flag read once, on first use. When it is on, page-state emissions from the view
     * model refresh the adapter, and the download EventBus handlers return without doing anything.
     */
    private val sonicRemixEnabled: Boolean by lazy { experimentationRepository.isValid(AudioPlayerVersion.SonicRemix.identifier) }

    /**
     * Container into which showSeriesList adds the series fragment on top of this page.
     */
    val containerId: Int = R.id.book_page_container

    /**
     * The factory receives the fragment arguments, so the view model works from the same "doc" and
     * flags that onCreate reads.
     */
    val viewModel: BookPageViewModel by viewModels { BookPageViewModelFactory(arguments) }
    /**
     * Cache of the series' documents. loadSeriesDocuments requests them only while this is null
     * and reuses the stored array afterwards; a failed request leaves it null, so the next load
     * retries.
     */
    private val seriesDocumentsData = MutableLiveData<Array<Document>>()
    val seriesDocuments: LiveData<Array<Document>>
        get() = seriesDocumentsData

    /**
     * Prevents a rotation event on the first attach, when orientation still holds its initial 0.
     */
    private var isFirstAttach = true

    /**
     * Comes from the "referrer" argument and defaults to empty. It is passed to the openers and to
     * analytics, and the value "reader" adds reader_version 1.0 to the view event.
     */
    var referrer: String = ""
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val config = resources.configuration
        // Because retainInstance keeps this instance, it reattaches after a configuration change.
        // For example, a stored portrait value followed by a landscape configuration logs
        // BOOKPAGE_ROTATED with from and to names.
        if (!isFirstAttach && orientation != config.orientation) {
            // Configuration has changed from previous run.  Notify analytics!
            trackOrientationChange(orientation, config.orientation)
        }

        orientation = config.orientation
        isFirstAttach = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupForAccessibility(parentFragmentManager)
        // Ensure this fragment receives EventBus events.
        EventBus.getDefault().register(this)
        NetworkUtils.getInstance().addListener(this)
        // Keeping the instance across configuration changes lets documentLoaded, startCount and
        // seriesDocumentsData survive a rotation. It also keeps the bus and network registrations
        // alive until onDestroy removes them.
        retainInstance = true
        setHasOptionsMenu(true)
        val args = requireArguments()
        referrer = args.getString("referrer", "")
        fromReader = args.getBoolean("from_reader")
        isDirectFromReader = args.getBoolean("direct_from_reader")
        // The "doc" argument is required: a missing value, or a parcelable that is not a Document,
        // throws here.
        document = args.getParcelable<Parcelable>("doc")!! as Document

        saveDocument = args.getBoolean("save_document")

        // The rating values are copied into fields so they can be written back after bindDocument
        // swaps in a copy of the document that lacks them.
        val rating = document.rating
        if (rating != null) {
            currentUserRating = rating.currentUserRating
            ratingsCount = rating.ratingsCount
        }

        // A bundle arrives here only when the system recreates the fragment; a retained instance
        // keeps its fields without it.
        if (savedInstanceState != null) {
            openDocument = savedInstanceState.getParcelable<Parcelable>("open_document") as Document?
            startCount = savedInstanceState.getInt("start_count")
        }

        // The loading LiveData observed next drives the header's followed state; a null emission
        // throws at the !!.
        documentProvider = activity as DocumentSource?

        viewModel.loadingLiveData.observe(this) { saved ->
            detailsHolder?.setFollowed(saved!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainLayout = inflater.inflate(R.layout.fragment_bookpage, container, false)
        return mainLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The promo header lookup may return null, and the !! at the end of onViewCreated then
        // throws. Both promo views are wrapped in holders and hidden once setup is done.
        val promoHeader: View? = mainLayout.findViewById(R.id.book_page_promo_header_stub)
        headerHolder = PromoViewHolder(promoHeader)

        val promoFooter: View = mainLayout.findViewById<View>(R.id.book_page_promo_footer_holder)!!
        footerHolder = ReadFreePromoViewHolder(promoFooter)

        // Must run before the observers below, because they reach the adapter and the header
        // holder that this call creates.
        setupRecyclerView(mainLayout)

        // On the first creation directReading is still false here, because openBookIfNecessary
        // runs only in onStart. With a retained instance it keeps the value from the previous
        // start.
        if (!directReading) {
            recyclerView!!.addOnScrollListener(ScrollListenerMux())
        }

        // With the experiment on, every page-state emission rebinds the current document instead
        // of relying on the download bus events.
        if (sonicRemixEnabled) {
            viewModel.bookPageStateLiveData.observe(viewLifecycleOwner) { adapter?.setDocument(document) }
        }

        viewModel.messageLiveData.observe(viewLifecycleOwner) { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        // An empty or null description hides the subtitle; any other text shows it.
        viewModel.descriptionLiveData.observe(viewLifecycleOwner) { text ->
            detailsHolder?.getSubtitleView()?.setVisible(!text.isNullOrEmpty())
            detailsHolder?.getSubtitleView()?.text = text
        }
        // The boolean decides whether tapping the subtitle asks the view model for the upsell
        // text; a null emission throws at the !!.
        viewModel.downloadingLiveData.observe(viewLifecycleOwner) { clickable ->
            if (clickable!!) {
                detailsHolder?.getSubtitleView()?.setOnClickListener { viewModel.showUpsellText() }
            } else {
                detailsHolder?.getSubtitleView()?.setOnClickListener(null)
            }
        }
        // The list emitted here is passed to the adapter as its promo types.
        viewModel.contributorsLiveData.observe(viewLifecycleOwner) { types ->
            adapter?.setPromoTypes(types)
        }

        promoHeader!!.hide()
        promoFooter.hide()

        // Starts the local-then-server document load and, for documents that are not crosslinks,
        // the related modules request.
        refreshDocument()

        view.isFocusableInTouchMode = true

        updateActionBarTitle()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, but startCount makes the direct-reading open happen at most once
        // per instance.
        openBookIfNecessary()
    }

    override fun onResume() {
        super.onResume()

        setAppBarVisible(true)

        // Resumes the view model's page observation each time the fragment becomes active.
        viewModel.observeBookPage()

        // When the free-convert flag is set, a success dialog is shown on top of the page, tagged
        // with TAG in the parent fragment manager.
        if (FreeConvertPmpSuccessDialogPresenter.isFreeConverted()) {
            val freeConvertSuccessPresenter =
                FreeConvertPmpSuccessDialogPresenter(object : SolvirelDialogPresenter.ContextProvider {
                    override val activity: FragmentActivity? get() = this@BookPageFragment.activity
                })
            DefaultFormDialog.Builder().setPresenter(freeConvertSuccessPresenter).show(parentFragmentManager, TAG)
        }

        UiUtils.hideSoftKeyboard(activity)

        // Dropping the opener once the fragment resumes treats the open as finished, so a later
        // back press falls through to the pendingOpen check or to handleBackPress.
        contentOpener = null

        if (this.audioOpened && this.directReading) {
            // If the audio has been opened then we can exit the BookPage now if we are directReading.
            activity?.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // The sample controller, if one is set, is told about the pause so it can react.
        sampleController?.onEvent("onPause")
    }

    override fun onDestroyView() {
        // Releases the view references; the retained instance would otherwise keep the old
        // RecyclerView and its adapter.
        recyclerView = null
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Runs only when the fragment is really destroyed, not on rotation, because retainInstance
        // keeps the instance.
        EventBus.getDefault().unregister(this)
        NetworkUtils.getInstance().removeListener(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // openDocument and startCount are the only state written to the bundle; everything else is
        // rebuilt from the arguments.
        bundle.putParcelable("open_document", openDocument)
        bundle.putInt("start_count", startCount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Result codes 300 and 301 both reopen the reader for openDocument with no page jump, and
        // openReader returns early if openDocument is null. Otherwise a request code of 1 ends the
        // open: the activity finishes for direct reading, or the page is restored and its progress
        // refreshed.
        if (resultCode == 300) {
            openReader(openDocument, -1)
        } else if (resultCode == 301) {
            openReader(openDocument, -1)
        } else if (requestCode == 1) {
            finishOrRestoreLayout()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The share menu is inflated only if it is missing and the document is not a crosslink.
        // The findItem check prevents a duplicate item when the host already added it.
        if (menu.findItem(R.id.share_item) == null && !document.isCrosslink) {
            inflater.inflate(R.menu.book_page, menu)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        if (menu.findItem(R.id.share_item) != null) {
            val availabilityKind = DocUtils.getAvailability(document)
            // Share is hidden for private documents and for EXPIRING or AVAILABLE_SOON
            // availability. The `!= true` test lets a null isPrivate count as shareable.
            val shouldShowShare =
                document.isPrivate != true && availabilityKind != DocUtils.Availability.EXPIRING && availabilityKind != DocUtils.Availability.AVAILABLE_SOON
            menu.findItem(R.id.share_item).isVisible = shouldShowShare
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (activity != null) {
            // The shared document comes from the host's DocumentSource and a null result skips
            // sharing, while the analytics parameters use this fragment's own document id.
            // documentProvider!! throws if onCreate stored null.
            val document = documentProvider!!.currentDocument()
            if (item.itemId == R.id.share_item && document != null) {
                viewModel.shareDocument(document.serverId)
                Scranalytics.logEvent2("BOOKPAGE_WIDGET_SHARE", SolvirelAnalytics.BookPageAnalytics.buildMethodParams(this.document.serverId, "tap", viewId))
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed(): Boolean {
        // A running opener is cancelled first; failing that, a pending audio or epub open is
        // reset. Both cases return !directReading, so a direct-reading page leaves the press
        // unhandled for the host to close. Otherwise handleBackPress decides.
        val opener = contentOpener
        if (opener != null) {
            opener.cancel()
            contentOpener = null
            openDocument = null
            return !directReading
        }

        if (pendingOpen) {
            resetDocumentState()
            return !directReading
        }

        return handleBackPress()
    }

    /**
     * The host activity must implement NavigationGraphHost, or this cast throws.
     */
    override fun getNavigationGraph(): NavigationGraph = (requireActivity() as NavigationGraphHost).navigationGraph

    override fun isEventHandled(): Boolean {
        // Runs the back handling for its side effects and reports the event as consumed even when
        // nothing was popped.
        handleBackPress()
        return true
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        // Reconnecting refreshes the page without clearing documentLoaded. A loaded page only
        // rebinds, while one whose server copy never arrived retries the database and the server,
        // and related modules are requested again.
        if (isConnected) {
            refreshDocument()
        }
    }

    override fun onViewEnd() {
        super.onViewEnd()
        if (!directReading) {
            // Closes the timed view event that onViewStart opens; for direct reading neither call
            // runs.
            Scranalytics.endTimedEvent("BOOK_PAGE_VIEW")
        }
    }

    override fun onViewStart() {
        super.onViewStart()

        // Fragments reused for directReading should not go through view tracking.
        if (!directReading) {
            Log.debugWithTag(TAG, "view event for " + document.title + ", docId = " + document.serverId)
            // Params are flat name-value pairs. reader_version is null unless the referrer is
            // "reader".
            val params = AnalyticsParams.createParams(
                "referrer", referrer,
                "doc_id", document.serverId,
                "orientation", UiUtils.orientationName(orientation),
                "is_tablet", ScreenWidth.isTablet(),
                "reader_version", if (referrer == "reader") "1.0" else null
            )

            Scranalytics.logTimedEvent("BOOK_PAGE_VIEW", params, true)
        }
    }

    /**
     * The adapter doubles as the analytics tracker and is null once the view is destroyed.
     */
    override fun getAnalyticsTracker(): AnalyticsAdapter? = this.adapter

    override fun onDocumentChanged(document: Document?) {
        // Server results are dropped once the fragment is detached or its activity is finishing or
        // destroyed. A null document then opens a non-cancellable dialog that finishes the
        // activity when dismissed.
        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            if (document == null) {
                showDocumentUnavailableDialog()
                return
            }

            // Marks the server copy as received, so later refreshes only rebind instead of
            // querying the database and server.
            documentLoaded = true

            this.document = document
            if (saveDocument) {
                saveDocument = false
                detailsHolder?.setDeeplinkPending(true)
            }
            // This fragment subscribes to DocumentHolder as well, and its handler binds the
            // document because the ids match; this post is how the new copy reaches the adapter.
            EventBus.getDefault().post(DocumentHolder(document))

            // Update actionbar title.
            val activity = activity as GlobalNavActivity?
            activity!!.supportActionBar!!.title = displayTitle
            // Series documents and the available-soon event both depend on the newly received
            // document, so they run after it is stored.
            loadSeriesDocuments()
            trackAvailableSoon()
        }
    }

    override fun onPositionChanged(errorCode: Int) {
        // Called with the error code of a failed document request; a message is shown only when
        // the fragment has a context.
        Log.debugWithTag(TAG, "onDocumentLoadFailed errorCode " + errorCode + " from " + AppUtils.callerDescription())
        if (context != null) {
            val messageId: Int
            // Code 1 toasts error_doc_load_404 once and then returns silently on repeats; every
            // other code toasts error_doc_load_error each time.
            if (errorCode == 1) {
                if (loadFailedShown) {
                    return
                }

                messageId = R.string.error_doc_load_404
                loadFailedShown = true
            } else {
                messageId = R.string.error_doc_load_error
            }

            Toaster.show(messageId, Toast.LENGTH_SHORT)
        }
    }

    private fun getUploaderName(document: Document): String? {
        // A publisher name is given only for the documentType "document"; other types get null,
        // and so does a document without a publisher.
        return if (document.documentType == "document") {
            document.publisher?.nameOrUsername
        } else {
            null
        }
    }

    private val displayTitle: String
        get() {
            // Podcast series and episodes show an empty action bar title; other documents show
            // their title, or an empty string when it is null.
            val title = if (!document.isPodcastSeries && !document.isPodcastEpisode) document.title else ""

            return title ?: ""
        }

    private fun reloadDocument() {
        // Clearing the flag forces loadDocument to re-read the database and ask the server again
        // instead of only rebinding; most bus events come through here.
        documentLoaded = false
        refreshDocument()
    }

    internal fun openDocumentAndJump(docToOpen: Document, jumpToPage: Int) {
        // The fragment can be detached by the time the background task from openReader finishes,
        // so the open is dropped with a warning.
        if (!isAdded) {
            Log.warningWithTag(TAG, "Fragment no longer added, cannot launch content opener")
            return
        }

        // Records the open so onActivityResult can reopen it and a back press can reset it.
        openDocument = docToOpen
        pendingOpen = true

        val args = requireArguments()

        // An optional "annotation" argument supplies the audio part or the reader annotation.
        val annotation = if (args.containsKey("annotation")) args.getParcelable<LocalAnnotation>("annotation") else null

        // Audio and epub go through the view model and leave contentOpener null, so a back press
        // resets them through pendingOpen. Any other document uses a DocumentViewOpener kept for
        // cancellation.
        if (docToOpen.isReaderTypeAudio) {
            audioOpened = true
            // The audio start part comes from the annotation, falling back to the current playback
            // position truncated to Int, and autoplay comes from the "is_autoplay" argument.
            viewModel.openAudioPlayer(
                args.getBoolean("is_autoplay"),
                annotation?.part ?: PlaybackPositions.getInstance().currentPosition.toInt(),
                referrer,
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        } else if (docToOpen.isReaderTypeEpub) {
            viewModel.openEpubReader(referrer)
        } else {
            val builder = DocumentViewOpener.Builder(this, docToOpen, referrer)
                .withStartPage(jumpToPage)

            if (args.containsKey("annotation")) {
                builder.withAnnotation(args.getParcelable<LocalAnnotation>("annotation"))
            }

            val opener = builder.build()
            opener.open()
            contentOpener = opener
        }

        // Hides the overlay that openReader showed before the background hop.
        LoadingOverlay.hide(activity)
    }

    fun onContributorClicked(user: UserLegacy) {
        // Crosslink documents route profile opens through the view model; the others open the
        // legacy profile screen directly.
        if (document.isCrosslink) {
            viewModel.openUserProfile(toDocumentModel(document), user.toUserModel())
        } else {
            ProfileNavigator.openProfile(requireActivity(), user)
        }
    }

    fun onContributorTapped(user: UserLegacy) {
        if (document.isCrosslink) {
            viewModel.openUserProfile(toDocumentModel(document), user.toUserModel())
        } else {
            ProfileNavigator.openProfile(requireActivity(), user)
            // Publisher-type contributors log BOOKPAGE_WIDGET_PUBLISHER; everyone else logs
            // BOOKPAGE_WIDGET_CONTRIBUTOR_TAPPED.
            val event =
                if (user.isPrimaryContributionTypePublisher) "BOOKPAGE_WIDGET_PUBLISHER" else "BOOKPAGE_WIDGET_CONTRIBUTOR_TAPPED"
            Scranalytics.logEvent2(event, SolvirelAnalytics.BookPageAnalytics.buildContributorParams(document.serverId, user, viewId))
        }
    }

    fun onDocumentClicked(document: Document) {
        // The page is refreshed in place with the tapped document rather than through a new screen
        // from this fragment.
        viewModel.refreshBookPage(toDocumentModel(document))
    }

    fun onInterestClicked(interest: Interest2) {
        if (document.isCrosslink) {
            viewModel.openInterestPage(toDocumentModel(document), interest.toInterestModel())
        } else {
            ModulesNavigator.openModule(activity, interest)
            // The page params are forced non-null and get the interest id under "tag_d" before
            // BOOKPAGE_WIDGET_TAG is logged.
            val params = SolvirelAnalytics.BookPageAnalytics.buildPageParams(this)!!
            params["tag_d"] = interest.id.toString()
            Scranalytics.logEvent2("BOOKPAGE_WIDGET_TAG", params)
        }
    }

    /**
     * Opens the reader for the document.
     *
     * @param docToOpen The document going to be opened
     * @param jumpToPage The page the user will be taken to. -1 if user will not jump to any page
     */
    fun openReader(docToOpen: Document?, jumpToPage: Int) {
        Log.verbose(TAG, "openReader, jumpToPage = $jumpToPage")
        if (docToOpen == null) {
            Log.errorWithTag(TAG, "document should not be null")
            return
        }

        // Crosslink documents go to the remote book page with the same jump page and skip the
        // storage check and the local open.
        if (docToOpen.isCrosslink) {
            viewModel.openRemoteBookPage(toDocumentModel(docToOpen), jumpToPage)
            return
        }

        if (activity != null) {
            val file = SolvirelFileUtils.getDocumentFile(context, docToOpen.serverId)
            // A non-audiobook with no local file needs downloadFileSize bytes free; when storage
            // is short, a dialog is shown and nothing opens.
            val fileDoesntExist = file == null || !file.exists()
            if (fileDoesntExist && !docToOpen.isAudioBook && !OutOfStorageUtils.hasSufficientStorage(docToOpen.downloadFileSize)) {
                OutOfStorageUtils().showOutOfStorageDialog(activity, getString(R.string.storage_space_alert))
                return
            }

            LoadingOverlay.show(activity)

            // The background task returns the document unchanged, and onPostExecute hands it to
            // openDocumentAndJump after the overlay is already shown.
            BackgroundTasks.run(object : BackgroundTasks.Task<Document> {
                override fun doInBackground(): Document = docToOpen

                override fun onPostExecute(result: Document) {
                    openDocumentAndJump(result, jumpToPage)
                }
            })
        }
    }

    private fun showSeriesList(seriesCollectionId: Int) {
        //create the series fragment
        val seriesFragment = SeriesListFragment.newInstance(seriesCollectionId)
        // The series fragment is added on top with a back-stack entry, so back returns to this
        // page. commitAllowingStateLoss lets the commit happen after state is saved, at the cost
        // of losing it on restore.
        parentFragmentManager.beginTransaction().addToBackStack(null).add(containerId, seriesFragment).commitAllowingStateLoss()
    }

    /**
     * Tries to open a document. Returns true if the document was opened or is going to be opened,
     * false if the document cannot be accessed by the user, i.e.: needs payment and/or login.
     *
     * @param docToOpen the document desired to be opened
     * @param fetchFromServerIfNecessary whether an incomplete document may be fetched from the server first
     * @param jumpToPage The page the user will be taken to. -1 if user will not jump to any page
     * @return true if the document was loaded or it is going to be loaded, false if there is something wrong.
     */
    private fun tryOpenDocument(docToOpen: Document, fetchFromServerIfNecessary: Boolean, jumpToPage: Int): Boolean {
        val hasDocumentType = !docToOpen.documentType.isNullOrEmpty()
        val hasRestrictions = docToOpen.restrictions != null
        val isDownloadAvailable = isDownloadAvailable(docToOpen)
        val isNetworkAvailable = NetworkUtils.isAppOnline()

        // A missing type or missing restrictions marks the document as incomplete. Online with
        // fetching allowed, it is fetched and tried again with fetching off. Offline, or still
        // incomplete on that second pass, it falls through to the access-needed dialog.
        if (!hasDocumentType || !hasRestrictions) {
            if (isNetworkAvailable && fetchFromServerIfNecessary) {
                // The document is incomplete, fetch the full document first
                fetchAndOpenDocument(docToOpen)

                return true
            }
        } else if (isDownloadAvailable || isNetworkAvailable) {

            // UGC paywall (content authorization) check
            val requireUgcAccess = requireUgcAccess(docToOpen)
            // Each check below ends the open and returns false after starting its own flow, so at
            // most one flow starts per attempt.
            if (requireUgcAccess) {
                trackPromoDisplayed(SolvirelAnalytics.PromoAnalytics.PromoKind.CONTENT_AUTHORIZATION)
                return false
            }
            val userManager = UserManager.getInstance()
            // The restriction strategy combines the document with the current account; a denial
            // launches the paywall.
            val restrictionStrategy = RestrictionStrategyManager.getStrategy(docToOpen, userManager.accountInfo)
            if (!restrictionStrategy.isAllowed && activity != null) {
                requireActivity().launchPaywall()
                return false
            }
            if (docToOpen.isAudioBook) {

                // For example, a complete audiobook opened online by a signed-in user whose isPmp
                // is false starts the account flow with LISTEN_TO_AUDIOBOOK and returns false.
                if (!userManager.hasSession() || !userManager.isPmp) {
                    AccountFlowActivity.AccountFlowBuilder(requireContext(), ScreenName.BOOKPAGE)
                        .setFlowAction(PaywallTrigger.LISTEN_TO_AUDIOBOOK)
                        .setDocId(docToOpen.serverId)
                        .start()
                    trackPromoDisplayed(SolvirelAnalytics.PromoAnalytics.PromoKind.CONTENT_AUTHORIZATION)
                    return false
                }
            }
            // Promo-eligible documents open the payment update dialog instead of the reader.
            if (userManager.isPromoEligibleDocument(docToOpen)) {
                activity?.let {
                    UpdatePaymentDialogActivity.start(it)
                }
                return false
            }
            // Reached only by a complete document that is downloaded or online and passed every
            // check.
            openReader(docToOpen, jumpToPage)
            return true
        }

        // Shown for complete documents with neither a local download nor a network connection, and
        // for incomplete ones that cannot be fetched.
        DefaultFormDialog.Builder().setTitleRes(R.string.access_needed_live_book_page).setMessageRes(R.string.open_book_page_book_page_access_needed_body).setPositiveRes(R.string.ok).show(parentFragmentManager, TAG)
        return false
    }

    /**
     * Open the document from its start.
     *
     * @param docToOpen The book or audiobook to be opened
     */
    fun openDocumentAtStart(docToOpen: Document) {
        // Uses the default jump page of -1, so the reader applies no page jump.
        openDocumentAt(docToOpen)
    }

    /**
     * Open the document.
     *
     * @param docToOpen The book or audiobook to be opened
     * @param jumpToPage The page where the user will be taken, -1 for none
     */
    fun openDocumentAt(docToOpen: Document, jumpToPage: Int = -1) {
        // Always allows one server fetch of an incomplete document; the success flag from
        // tryOpenDocument is not used here.
        tryOpenDocument(docToOpen, true, jumpToPage)
    }

    /**
     * Scroll the Book Page to display the module.
     */
    fun scrollToModule() {
        val rv = recyclerView ?: return
        // indexOfViewType gives -1 when the adapter has no MODULE row, so the scroll is skipped in
        // that case, just as it is when there is no view.
        val modulePosition = adapter!!.indexOfViewType(BookPageAdapter.BookPageViewType.MODULE)
        if (modulePosition > -1) {
            val layoutManager = rv.layoutManager
            layoutManager!!.smoothScrollToPosition(rv, null, modulePosition)
        }
    }

    /**
     * User clicked on the series link.
     */
    fun onEpisodesTapped() {
        val eventData = SolvirelAnalytics.BookPageAnalytics.buildDocumentParams(document, viewId, referrer, null)
        Scranalytics.logEvent2("BOOK_PAGE_VIEW_EPISODES_TAPPED", eventData)
        openEpisodeList(document)
    }

    fun onSeriesClicked() {
        if (NetworkUtils.isAppOnline()) {
            // A missing series collection counts as id 0, which is never treated as a series to
            // list.
            val seriesCollectionId = document.seriesCollection?.serverId ?: 0
            val openSeriesList = !document.isBookAudiobookCanonical && seriesCollectionId > 0
            // Podcast series open the episode list only once the series documents have loaded.
            // Non-canonical documents with a positive series id open the series fragment.
            // Otherwise the document is fetched again to find its series.
            if (document.isPodcastSeries) {
                val documents = seriesDocuments.value
                if (documents != null && documents.isNotEmpty()) {
                    val documentIds = ArrayList<Int>()
                    for (seriesDocument in seriesDocuments.value!!) {
                        documentIds.add(seriesDocument.serverId)
                    }
                    openEpisodeList(document)
                }
            } else if (openSeriesList) {
                val seriesCollection = document.seriesCollection
                if (seriesCollection != null) {
                    showSeriesList(seriesCollection.serverId)
                }
            } else {
                requestSeriesDocument()
            }
        } else {
            DefaultFormDialog.Builder().setTitleRes(R.string.access_needed_live_book_page).setMessageRes(R.string.series_unavailable_offline).setPositiveRes(R.string.ok).show(parentFragmentManager, TAG)
        }
    }

    /** The header's download button: the view model toggles the document's download. */
    fun downloadDocument() {
        viewModel.toggleDownload(toDocumentModel(document))
    }

    /** The header's add-to-list button. */
    fun saveDocument() {
        viewModel.addToList(toDocumentModel(document))
    }

    /** The header's podcast button: the view model opens the series page of a podcast. */
    fun openPodcastSeries(series: Document) {
        viewModel.toggleFollow(toDocumentModel(series))
    }

    /**
     * Open the episode list.
     *
     * @param document the document.
     */
    fun openEpisodeList(document: Document) {
        viewModel.openPodcastEpisodes(toDocumentModel(document))
    }

    fun openWholeDocument() {
        // Throws when the document has no canonical document.
        viewModel.refreshBookPage(toDocumentModel(document.canonicalDocument!!))
    }

    /**
     * Open the canonical document.
     */
    fun openCanonicalDocument(): Boolean {
        // Crosslinks refresh the page with the canonical document, which throws if there is none,
        // and return true. Other documents launch the canonical document for direct reading with
        // the referrer "collection", or log the missing canonical and return false.
        if (document.isCrosslink) {
            viewModel.refreshBookPage(toDocumentModel(document.canonicalDocument!!))
        } else if (document.canonicalDocument != null) {
            DocumentLauncher.Builder.create(requireActivity()).setDocument(document.canonicalDocument).setDirectReading(true).setReferrer("collection").open()

            return true
        } else {
            Log.errorWithTag(TAG, "Missing canonical for docId: " + document.serverId)
            return false
        }

        return true
    }

    fun trackDocumentView() {
        viewModel.trackDocumentView(toDocumentModel(document))
    }

    fun setSampleAudiobookController(sampleAudiobookController: SampleAudiobookController?) {
        sampleController = sampleAudiobookController
    }

    private fun requireUgcAccess(document: Document): Boolean {
        val ugcSettings = ServiceLocator.getComponent().monthlyLimitTracker
        // Only UGC documents (not isNonUgc) are checked, and only when the tracker reports
        // isExempt. If canRead is false for the id, the unlimited-UGC account flow starts and true
        // is returned so the caller stops the open.
        if (!document.isNonUgc && ugcSettings.isExempt) {
            val docId = document.serverId
            if (!ugcSettings.canRead(docId)) {
                AccountFlowActivity.AccountFlowBuilder(requireActivity(), ScreenName.BOOKPAGE)
                    .setFlowAction(PaywallTrigger.GET_UNLIMITED_UGC)
                    .setDocId(docId)
                    .start()

                return true
            }
        }

        return false
    }

    private fun isDownloadAvailable(documentToCheck: Document): Boolean {
        val downloadState = solvirelDownloadManager.getStatus(documentToCheck.serverId)
        // Status codes of 1 and above, or exactly -2, count as locally available. This lets
        // tryOpenDocument proceed while offline.
        return downloadState.getCode() >= 1 || downloadState.getCode() == -2
    }

    private fun buildCatalogTierStatus(document: Document): SubscriptionStatus2 {
        // A missing transition type or date yields Pending. MOVING_TO_PLUS gives MoveToPlus with
        // the date in seconds widened to Long, and MOVING_TO_STANDARD also gives Pending.
        val transitionType = document.restrictions.catalogTierTransitionType ?: return SubscriptionStatus2.Pending
        val transitionSeconds = document.restrictions.catalogTierTransitionDateSeconds ?: return SubscriptionStatus2.Pending
        return when (transitionType) {
            AccessInfo.CatalogTierTransitionType.MOVING_TO_PLUS ->
                SubscriptionStatus2.PlanMoveStatus.MoveToPlus(transitionSeconds.toLong())
            AccessInfo.CatalogTierTransitionType.MOVING_TO_STANDARD ->
                SubscriptionStatus2.Pending
        }
    }

    /**
     * Converts the API document into the RecommendedDocument model that the view model takes, and
     * converts canonicalDocument recursively. mainContributor!! throws for a document without an
     * author or publisher name.
     */
    private fun toDocumentModel(document: Document): LabeledItem {
        val analyticsId = document.analyticsId
        val id = document.serverId
        val title = document.title ?: ""
        val secondarySubtitle = document.secondarySubtitle
        val mainContributor = document.firstAuthorOrPublisherName
        val contributorsListing = document.contributions?.toContributorsText()
        val badges = document.badges
        val format = document.documentType.toDocumentFormat()
        val readerType = DocumentFormat.fromKey(document.readerType)
        val enclosingMembership = document.enclosingMembership
        // "chapter" with a whole document gives ChapterPart holding that document's id, and
        // "chapter" without one gives WholeDocument. "whole" gives WholeWithChildDocs(0), and any
        // other value, null included, gives WholeDocument.
        val part = when (enclosingMembership) {
            "chapter" ->
                if (document.wholeDocument != null) DocumentPart.ChapterPart(document.wholeDocument.serverId) else DocumentPart.WholeDocument
            "whole" ->
                DocumentPart.WholeWithChildDocs(0)
            else -> DocumentPart.WholeDocument
        }
        val description = document.description
        val shortDescription = document.shortDescription
        val fullDescription = document.fullDescription
        val contributors = document.publisher?.toUserModel()
        val manualContributorsName = getUploaderName(document)
        val membership = DocumentMembershipType.fromValue(document.seriesMembership)
        val speed = document.globalReadingSpeedWPM
        val wordCount = document.wordCount
        // Documents with restrictions carry the mapped restriction details; without restrictions,
        // the limit falls back to the throttling flag.
        val limit = document.restrictions?.let { restriction ->
            AccessLimit.RestrictionInfo(restriction.toRestrictionModel())
        } ?: AccessLimit.ThrottlingInfo(document.isThrottled)
        val status = buildAccessState(document)
        // A missing rating becomes an all-zero summary, and a missing release time becomes 0.
        val ratingSummary = document.rating?.let { rating ->
            RatingSummary(rating.averageRating, rating.currentUserRating, rating.ratingsCount, rating.upCount, rating.downCount)
        } ?: RatingSummary(0f, 0, 0, 0, 0)
        val pages = document.fullDocPageCount
        val audioRuntime = document.audioRuntimeMs.toLong()
        val releaseTime = document.releasedAtDateMidnightUtcMillis ?: 0L
        val canonicalDocument =
            document.canonicalDocument?.let {
                toDocumentModel(it)
            }

        // The series info takes position, next document and count from the series collection, with
        // nulls passed through when the document is in no series.
        val seriesInfo = SeriesInfo(
            id,
            document.seriesCollection?.title,
            membership,
            document.positionInSeries,
            document.nextDocumentInSeries?.serverId,
            format,
            0,
            document.seriesCollection?.documentCount
        )

        // A null interest list becomes empty, but a null entry inside the list throws at the !!.
        val interests = document.interests?.map { it!!.toInterestModel() } ?: emptyList()

        // No brand label when the current brand supports the document, otherwise the document's first supported brand.
        val supportedBrands = document.supportedBrands
        // For example, with supportedBrands [A, B] and a current code of C, the label is the Brand
        // whose code equals A, or null if none matches. A null list gives no label either.
        val brand = if (supportedBrands == null || !supportedBrands.contains(brandConfig.code)) {
            Brand.values().firstOrNull { it.code == document.supportedBrands?.getOrNull(0) }
        } else {
            null
        }

        // The library flag is wrapped in a new state flow seeded with the document's current
        // value.
        val isInLibrary = MutableStateFlow(document.isInLibrary)

        val accessStatus = DocUtils.getReadingMinutes(document, UserManager.getInstance().accountInfo)

        val catalogTier = PlanTier.fromValue(document.catalogTier)

        val isUnlocked = document.isUnlocked

        val sampleType = document.toSampleType()

        // The argument order must match the RecommendedDocument constructor, which takes no named
        // arguments here; the null slot is passed unconditionally.
        return RecommendedDocument(
            id,
            title,
            secondarySubtitle,
            mainContributor!!,
            contributorsListing,
            badges,
            format,
            readerType,
            part,
            canonicalDocument,
            description,
            shortDescription,
            fullDescription,
            contributors,
            null,
            manualContributorsName,
            membership,
            seriesInfo,
            speed,
            wordCount,
            limit,
            status,
            ratingSummary,
            pages,
            audioRuntime,
            releaseTime,
            analyticsId,
            interests,
            brand,
            isInLibrary,
            accessStatus,
            catalogTier,
            isUnlocked,
            sampleType
        )
    }

    private fun Interest2.toInterestModel(): InterestModel {
        // title and shortTitle are required, and either one being null throws.
        return InterestModel(this.id, this.title!!, this.shortTitle!!, this.isGroup, this.analyticsId)
    }

    private fun syncRatingState() {
        // Writes the kept rating and count into the document's rating object, and does nothing
        // when the document has none.
        document.rating?.setCurrentUserRating(currentUserRating)
        document.rating?.setRatingsCount(ratingsCount)
    }

    private fun buildAccessState(document: Document): SubscriptionStatus2 {
        val accessKind = DocUtils.getAvailability(document)
        // Maps availability to a status: null and NONE give Pending, UNAVAILABLE gives an error
        // with the restriction's access-level message, SAMPLE_ONLY gives Available, and EXPIRING
        // carries the user expiration date. Catalog tier transitions are handled by
        // buildCatalogTierStatus.
        return when (accessKind) {
            null -> SubscriptionStatus2.Pending
            DocUtils.Availability.UNAVAILABLE -> SubscriptionStatus2.ErrorStatus(AccessResult.AccessCode.Unavailable, document.restrictions.accessLevel.message)
            DocUtils.Availability.SAMPLE_ONLY ->
                SubscriptionStatus2.Available
            DocUtils.Availability.EXPIRING ->
                SubscriptionStatus2.Expiring(document.restrictions.userExpirationDate)
            DocUtils.Availability.AVAILABLE_SOON ->
                SubscriptionStatus2.Throttled(UserManager.getInstance().accountInfo?.creditNextAccrualDate?.toLong() ?: 0L)
            DocUtils.Availability.CATALOG_TIER_TRANSITION -> buildCatalogTierStatus(document)
            DocUtils.Availability.NONE -> SubscriptionStatus2.Pending
        }
    }

    fun setBookPageCtas(holder: BookPageHeaderViewHolder? = detailsHolder) {
        // Available documents get the enabled read style plus author and narrator list listeners.
        // Unavailable ones take their style from holderEnabled, which showRelated sets. The
        // default holder is detailsHolder, so nothing changes before the first layout.
        if (document.isAvailable(UserManager.getInstance().isPmp)) {
            holder?.setReadButtonStyle(true)
            holder?.setMoreContributorsListener { _ ->
                val authorIds = document.authors?.map { it.serverId } ?: emptyList()
                viewModel.openContributorList(authorIds, ContributorRole.AUTHOR)
            }
            holder?.setMoreNarratorsListener { _ ->
                val narratorIds = document.getContributorsForType("narrator").map { it.userId }
                viewModel.openContributorList(narratorIds, ContributorRole.NARRATOR)
            }
        } else {
            holder?.setReadButtonStyle(holderEnabled)
        }
    }

    private fun setAppBarVisible(visible: Boolean) {
        val act = activity
        // Hosts that are not GlobalNavActivity are left untouched.
        if (act is GlobalNavActivity) {
            if (visible) {
                act.showAppBar()
            } else {
                act.hideAppBar()
            }
        }
    }

    private fun updateActionBarTitle() {
        // Returns early when detached, because requireActivity below would throw.
        if (!this.isAdded) {
            return
        }

        val headerTextColor = ContextCompat.getColor(requireActivity(), DesignR.color.gray5)
        val styledTitle = SpannableString(displayTitle)
        val alphaForegroundColorSpan = AlphaForegroundColorSpan(headerTextColor)
        alphaForegroundColorSpan.setAlpha(1.0f)
        // The gray5 span at alpha 1.0 covers the whole title.
        styledTitle.setSpan(alphaForegroundColorSpan, 0, styledTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A host that is not a GlobalNavActivity makes this cast throw; a null activity leaves the
        // title untouched.
        val activity = activity as GlobalNavActivity?

        val actionBar = activity?.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(DesignR.drawable.ic_arrow_back)
            actionBar.title = styledTitle
        }
    }

    private fun refreshDocument() {
        loadDocument()
        // Related modules are requested only for documents that are not crosslinks.
        if (!document.isCrosslink) {
            loadRelated()
        }
    }

    private fun loadDocument() {
        // Direct reading skips loading entirely, because the page is hidden while the reader
        // opens.
        if (!directReading) {
            // The first load reads the local row on a background task, binds it when present, and
            // then requests the server copy if online. After the server copy has arrived, only a
            // rebind and a series reload happen.
            if (!documentLoaded) {
                BackgroundTasks.run(object : BackgroundTasks.Task<Document?> {
                    override fun doInBackground(): Document? {
                        val db = DocumentsDbAdapter.getInstance()
                        val localDocument = db.getDocument(document.serverId) ?: return null
                        // Links stored only as ids are filled from the database. For example, a
                        // previousInSeriesId of 5 with no loaded previous document triggers
                        // fetchPreviousInSeries before conversion.
                        if (localDocument.previousInSeriesId > 0 && localDocument.previousInSeries == null) {
                            localDocument.fetchPreviousInSeries(db)
                        }
                        if (localDocument.canonicalDocumentId > 0 && localDocument.canonicalDocument == null) {
                            localDocument.fetchCanonicalDocument(db)
                        }
                        return DocUtils.toDocument(localDocument)
                    }

                    override fun onPostExecute(result: Document?) {
                        if (result != null) {
                            bindDocument(result)
                        }
                        // The server request is sent even when no local row exists, so a document
                        // that was never stored is still loaded.
                        if (NetworkUtils.isAppOnline()) {
                            requestDocumentFromServer(this@BookPageFragment)
                        }
                    }
                })
            } else {
                rebindDocument()
                loadSeriesDocuments()
            }
        }
    }

    private fun rebindDocument() {
        bindDocument(document)
        updateActionBarTitle()
    }

    private fun bindDocument(doc: Document?) {
        // Without an attached view and adapter, or with a null doc, the call is ignored and
        // document is not replaced.
        if (isAdded && adapter != null && doc != null) {
            document = doc
            // Rating state is written back only when both values are non-zero; for example, a
            // rating of 4 with a count of 0 is not written.
            if (currentUserRating != 0 && ratingsCount != 0) {
                syncRatingState()
            }
            // Library state is read from the local row on a background task. A missing row means
            // not in the library, and signed-out users also take their reading progress from the
            // local row.
            BackgroundTasks.run(object : BackgroundTasks.Task<LocalDocument?> {
                override fun doInBackground(): LocalDocument? {
                    val db = DocumentsDbAdapter.getInstance()
                    val localDocument = DocumentsDbAdapter.getInstance().getDocument(document.serverId)
                    if (localDocument != null && localDocument.canonicalDocumentId > 0 && localDocument.canonicalDocument == null) {
                        localDocument.fetchCanonicalDocument(db)
                    }
                    return localDocument
                }

                override fun onPostExecute(result: LocalDocument?) {
                    if (!isAdded) {
                        return
                    }
                    if (result != null) {
                        document.setInLibrary(result.isInLibrary)
                        if (!UserManager.getInstance().hasSession()) {
                            document.setProgress(result.readingSession)
                        }
                    } else {
                        document.setInLibrary(false)
                    }
                    adapter?.setDocument(document)
                }
            })
            // The call-to-action buttons and the view model data refresh right away, before the
            // background library lookup finishes.
            setBookPageCtas()
            viewModel.refreshLiveData()
        }
    }

    private fun loadRelated() {
        // The loading state is shown first; failures pass null to showRelated, and successes are
        // passed on only when the result is non-null and the fragment is still attached.
        adapter?.showRelatedLoading()
        ApiClient.get(ApiRequest.DocumentRelatedModulesRequest.create(document.serverId)).enqueue(object : ApiCallback<DiscoverCompilation>() {
            override fun onFailure(failureInfo: FailureInformation) {
                if (isAdded) {
                    showRelated(null)
                }
            }

            override fun onSuccess(result: DiscoverCompilation?) {
                if (isAdded && result != null) {
                    showRelated(result)
                }
            }
        })
    }

    private fun showRelated(related: DiscoverCompilation?) {
        if (isAdded) {
            if (adapter != null) {
                adapter!!.setDiscoverCompilation(related)
                // The read button style for unavailable documents depends on whether any related
                // modules came back, so the call-to-action buttons are recomputed after each
                // response.
                holderEnabled = adapter!!.hasModules()
                setBookPageCtas()
            }
        }
    }

    private fun refreshReadingProgress() {
        // Used after returning from the reader, it re-reads the reading session from the local row
        // and redraws the page when the row and the view both exist.
        BackgroundTasks.run(object : BackgroundTasks.Task<LocalDocument?> {
            override fun doInBackground(): LocalDocument? {
                return DocumentsDbAdapter.getInstance().getDocument(document.serverId)
            }

            override fun onPostExecute(result: LocalDocument?) {
                val adapter = adapter ?: return
                if (result != null) {
                    document.setProgress(result.readingSession)
                    adapter.setDocument(document)
                }
            }
        })
    }

    private fun setupRecyclerView(fragmentView: View) {
        val recyclerView: RecyclerView? = fragmentView.findViewById(R.id.book_page_recycler)
        this.recyclerView = recyclerView
        if (recyclerView != null) {
            // Removing the item animator stops change animations when repeated setDocument calls
            // redraw rows.
            recyclerView.itemAnimator = null

            val layoutManager = LinearLayoutManagerWithTopSnappingScroll(activity)
            layoutManager.orientation = RecyclerView.VERTICAL
            recyclerView.layoutManager = layoutManager

            // The adapter starts from the document as it is at view creation; later binds replace
            // it through setDocument.
            adapter = BookPageAdapter(this, document)
            recyclerView.adapter = adapter

            val decoration = DividerDecoration(requireActivity(), R.drawable.border_bottom_gray5_1dp_90p, adapter)
            recyclerView.addItemDecoration(decoration)

            adapter!!.setRecyclerView(this.recyclerView)

            recyclerView.addOnScrollListener(AnalyticsScrollListener(adapter))
            // The header holder exists only once the first layout has bound it, so it is fetched
            // here. The listener removes itself, so this runs once per created view.
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    detailsHolder = adapter?.generalInfoHolder
                    detailsHolder?.setMoreContributorsListener { _ ->
                        val authorIds = document.authors?.map { it.serverId } ?: emptyList()
                        viewModel.openContributorList(authorIds, ContributorRole.AUTHOR)
                    }
                    detailsHolder?.setMoreNarratorsListener { _ ->
                        val narratorIds = document.getContributorsForType("narrator").map { it.userId }
                        viewModel.openContributorList(narratorIds, ContributorRole.NARRATOR)
                    }

                    // Remove this listener from the view
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // The pending follow tooltip waits until the header holder exists.
                    viewModel.showPendingFollowTooltip()
                }
            })
        }
    }

    private fun loadSeriesDocuments() {
        // Documents without a series collection load nothing. The first call requests the
        // collection's documents with rating extras; later calls reuse the cached array.
        if (document.seriesCollection != null) {
            if (seriesDocumentsData.value == null) {
                val seriesCollection = document.seriesCollection!!
                val seriesRequest = ApiRequest.CollectionDocumentsRequest.createWithRatingExtras(seriesCollection.serverId, 100, 1)

                val callback = object : ApiCallback<Array<Document>>() {
                    override fun onSuccess(result: Array<Document>) {
                        // The result is cached and shown only while an activity is attached; a
                        // failure is ignored and leaves the cache empty for the next attempt.
                        if (activity != null) {
                            seriesDocumentsData.value = result
                            showSeriesDocuments(result)
                        }
                    }

                    override fun onFailure(failureInfo: FailureInformation) {
                    }
                }

                ApiClient.get(seriesRequest).enqueue(callback)
            } else {
                showSeriesDocuments(seriesDocumentsData.value)
            }
        }
    }

    private fun showSeriesDocuments(documents: Array<Document>?) {
        // Series documents reach the adapter only while the fragment is attached and has a view.
        if (isAdded) {
            adapter?.setSeriesDocuments(documents)
        }
    }

    private fun trackAvailableSoon() {
        // The available-soon view is logged only for documents whose availability is
        // AVAILABLE_SOON, each time the server copy arrives.
        if (DocUtils.getAvailability(document) == DocUtils.Availability.AVAILABLE_SOON) {
            SolvirelAnalytics.AvailableSoonAnalytics.logView(
                SolvirelAnalytics.AvailableSoonAnalytics.AvailableSoonEvent.BOOK_PAGE_HEADER_AVAILABLE_SOON_VIEW,
                UserManager.getCurrentUserIdOrNull(),
                document.toAnalyticsInfo()
            )
        }
    }

    private fun trackPromoDisplayed(promoType: SolvirelAnalytics.PromoAnalytics.PromoKind) {
        // Every promo event from this page uses the "text" style and the "book_page" location,
        // plus the current document's type.
        Scranalytics.logEvent2("PROMO_DISPLAYED", SolvirelAnalytics.PromoAnalytics.buildParamsWithDocType(promoType, "text", "book_page", document.documentType, UserManager.getInstance()))
    }

    private fun trackOrientationChange(from: Int, to: Int) {
        Scranalytics.logEvent2("BOOKPAGE_ROTATED", AnalyticsParams.createParams("from", UiUtils.orientationName(from), "to", UiUtils.orientationName(to)))
    }

    private fun handleBackPress(): Boolean {
        // View tracking always ends, even when nothing is popped. With more than one back-stack
        // entry, for example 2, one entry is popped and true is returned; with 1 or 0, false lets
        // the host handle back.
        onViewEnd()
        if (isAdded) {
            val count = parentFragmentManager.backStackEntryCount
            if (count > 1) {
                parentFragmentManager.popBackStack()
                updateActionBarTitle()
                return true
            }
        }

        return false
    }

    private fun resetDocumentState() {
        // Clears the pending open, then hides the overlay and restores full alpha while attached.
        pendingOpen = false
        openDocument = null

        if (isAdded) {
            LoadingOverlay.hide(activity)
            mainLayout.alpha = 1f
        }
    }

    private fun finishOrRestoreLayout() {
        if (isAdded) {
            // Direct reading finishes the activity when the open ends; a normal page restores its
            // alpha and reloads reading progress.
            if (directReading) {
                requireActivity().finish()
            } else {
                mainLayout.alpha = 1f
                refreshReadingProgress()
            }

            pendingOpen = false
            openDocument = null
        }
    }

    private fun showDocumentUnavailableDialog() {
        // The dialog cannot be cancelled and finishes the activity when dismissed, so an
        // unavailable document closes the screen.
        DefaultFormDialog.Builder().setTitleRes(R.string.document_unavailable).setCancellable(false).setFinishOnDismiss(true).show(parentFragmentManager, TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadStateChangedEvent) {
        // The download handlers act only when the experiment is off, the activity is attached and
        // the event's document id matches; they simply rebind the current document.
        if (!sonicRemixEnabled && activity != null && event.docId == document.serverId) {
            adapter?.setDocument(document)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StorageFullEvent) {
        // The storage dialog appears only on a resumed, visible page, even though every instance
        // is registered on the bus.
        if (isResumed && isVisible) {
            OutOfStorageUtils().showOutOfStorageDialog(activity, getString(R.string.storage_delete_prompt))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadCanceledEvent) {
        if (sonicRemixEnabled) {
            return
        }
        if (event.document.docId == document.serverId && activity != null) {
            adapter?.setDocument(document)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadRemovedEvent) {
        if (!sonicRemixEnabled && activity != null && adapter != null && event.docId == document.serverId) {
            adapter!!.setDocument(document)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadCompleteEvent) {
        // Only completed downloads stored to the device trigger a rebind.
        if (!sonicRemixEnabled && activity != null && event.docId == document.serverId && event.storeToDevice) {
            adapter?.setDocument(document)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProgressState) {
        // event.position is compared with the document's serverId, and event.active becomes the
        // library flag before the rebind.
        if (activity != null && event.position == document.serverId) {
            document.setInLibrary(event.active)
            adapter?.setDocument(document)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentHolder) {
        // This handler also receives the fragment's own post from onDocumentChanged, and that is
        // where the server copy gets bound.
        if (event.document.serverId == document.serverId) {
            bindDocument(event.document)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SessionHolder) {
        // A session change reloads fully, because library state and reading progress depend on the
        // signed-in user.
        reloadDocument()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RatingUpdate) {
        if (event.documentId == document.serverId) {
            // Nothing changes when the view is gone, even though the event matches this document.
            val adapter = this.adapter ?: return

            // The matching review is looked up from the event's text, rating and document id and
            // stored on the document.
            val review = reviewBridge.findReview(event.reviewText, event.rating.currentUserRating, event.documentId)
            document.setCurrentUserReview(review)

            // The fields keep the new values so later binds restore them. The rating object is
            // then replaced, and the general info and star rows are redrawn.
            currentUserRating = event.rating.currentUserRating
            document.rating?.setCurrentUserRating(currentUserRating)

            ratingsCount = event.rating.ratingsCount
            document.rating = event.rating

            adapter.setDocument(document)
            adapter.notifyViewTypeChanged(BookPageAdapter.BookPageViewType.GENERAL_INFO)
            adapter.notifyViewTypeChanged(BookPageAdapter.BookPageViewType.RATING_STARS)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IntPair) {
        // Only the first top review is checked: event.first is compared with its server id, and
        // event.second becomes its positive vote count.
        val adapter = this.adapter ?: return

        val topUserReviews = document.topUserReviews
        val topUserReview = topUserReviews?.getOrNull(0) ?: return

        if (topUserReview.serverId == event.first) {
            topUserReview.positiveVoteCount = event.second
            document.topUserReviews!![0] = topUserReview
            adapter.notifyViewTypeChanged(BookPageAdapter.BookPageViewType.REVIEWS)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentLoadedEvent) {
        // Each of these events forces a full reload from the database and server.
        reloadDocument()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReadingSessionEvent) {
        reloadDocument()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LibraryChangedEvent) {
        reloadDocument()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadsChangedEvent) {
        reloadDocument()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SyncCompletedEvent) {
        reloadDocument()
    }

    private fun requestDocumentFromServer(callback: BookPageListener) {
        // The callback is either this fragment or a one-off listener. A failure passes the error
        // code on, and a success passes the doc of the first file, or null when the array is empty
        // or null.
        Log.debugWithTag(TAG, "requestDocumentFromServer documentId " + document.serverId + " from " + AppUtils.callerDescription())
        val docRequest = ApiRequest.DocumentInfoRequest.create(document.serverId)

        val request = ApiClient.get(docRequest)

        // Dev setting: force the document request to fail
        if (DevSettings.Features.bookPageRequest.isOn) {
            // The forced failure carries error code 1, so with this setting on, the page shows the
            // error_doc_load_404 toast once.
            request.setForcedFailure(FailureInformation.FailureInformationBuilder("").setErrorCode(1).build())
        }
        request.enqueue(object : ApiCallback<Array<DocumentFile>>() {
            override fun onFailure(failureInfo: FailureInformation) {
                callback.onPositionChanged(failureInfo.errorCode)
            }

            override fun onSuccess(result: Array<DocumentFile>?) {
                // The last response's first file is stored in the brand field.
                brand = result?.firstOrNull()
                callback.onDocumentChanged(brand?.doc)
            }
        })
    }

    /**
     * Fetch the document from the server, then try to open it.
     *
     * @param docToOpen The document to fetch.
     */
    private fun fetchAndOpenDocument(docToOpen: Document) {
        // Both callbacks dismiss the progress dialog and call tryOpenDocument with fetching off,
        // so an incomplete document is fetched at most once. A success also binds the new copy; a
        // failure retries with the original document and usually ends at the access dialog.
        val progressDialog = UiUtils.showProgressDialog(activity, 0, R.string.please_wait)
        val listen = object : BookPageListener {
            override fun onDocumentChanged(confirmedDoc: Document) {
                if (activity != null) {
                    // Results arriving after the activity starts closing are dropped, and the
                    // progress dialog is left as it is.
                    if (!requireActivity().isClosing()) {
                        progressDialog.dismiss()
                        this@BookPageFragment.onDocumentChanged(confirmedDoc)
                        tryOpenDocument(confirmedDoc, false, -1)
                    }
                }
            }

            override fun onPositionChanged(errorCode: Int) {
                if (activity != null) {
                    if (!requireActivity().isClosing()) {
                        progressDialog.dismiss()
                        tryOpenDocument(docToOpen, false, -1)
                    }
                }
            }
        }
        requestDocumentFromServer(listen)
    }

    private fun requestSeriesDocument() {
        // Re-fetches the document to find its series. A failure reports the server's error code,
        // while a missing document or a series id of 0 or less reports code 3, which shows the
        // generic error toast.
        val progressDialog = UiUtils.showProgressDialog(activity, 0, R.string.please_wait)
        requestDocumentFromServer(object : BookPageListener {
            override fun onPositionChanged(errorCode: Int) {
                if (activity != null) {
                    progressDialog.dismiss()
                    this@BookPageFragment.onPositionChanged(errorCode)
                }
            }

            override fun onDocumentChanged(document: Document?) {
                if (activity != null) {
                    progressDialog.dismiss()
                    val serverId = document?.seriesCollection?.serverId ?: 0
                    // A usable series both binds the new document and opens the series list
                    // fragment.
                    if (document != null && serverId > 0) {
                        this@BookPageFragment.onDocumentChanged(document)
                        showSeriesList(serverId)
                    } else {
                        this@BookPageFragment.onPositionChanged(3)
                    }
                }
            }
        })
    }

    private fun openBookIfNecessary() {
        val arguments = requireArguments()
        // Read on every start, so the flag follows the arguments even for a retained instance.
        directReading = arguments.getBoolean("direct_reading", false)
        if (startCount > 0) {
            // This avoids opening the book repeatedly, e.g. on rotation
            Log.debugWithTag(TAG, "openBookIfNecessary startCount $startCount")
            return
        }

        // Counted before the direct-reading check, so regular pages also record their first start.
        startCount++

        if (!directReading) {
            return
        }

        //handle restrictions if this is a direct launch.
        val launchPaywall = requireUgcAccess(document)

        if (launchPaywall) {
            return
        }

        // The jump page comes from the "jump_to_page_zerobased" argument, with -1 for no jump.
        val jumpToPage = arguments.getInt("jump_to_page_zerobased", -1)

        openReader(document, jumpToPage)

        // The page stays hidden while the reader opens; afterwards the activity either finishes or
        // the alpha is restored.
        mainLayout.hide()
    }

    /**
     * Implemented by the host activity, which onCreate casts to this type.
     */
    interface DocumentSource {
        fun currentDocument(): Document?
    }

    /**
     * Lifecycle events arrive as strings; this fragment sends only "onPause".
     */
    interface SampleAudiobookController {
        fun onEvent(event: String)
    }

    companion object {

        /**
         * Used as the log tag and as the tag for dialogs shown in the parent fragment manager.
         */
        private const val TAG = "BookPageFragment"
    }
}
