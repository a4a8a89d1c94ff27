/*
 * Hosts the main tabbed screen and routes each way of arriving at it to a destination. On a fresh
 * start, the launch-intent extras choose between the Waze permission flow, startup launch
 * handling, an offline Library view, an explicitly requested tab, or reopening the last document.
 * Later intents and push-notification taps go to tabs, documents or modules. Tab switches go
 * through globalNavViewModel, and its tab-change events refresh the cached home fragment, the
 * toolbar and page-view tracking. The jump-back-in task reaches the activity through two companion
 * fields, which are set before it starts and cleared when it finishes.
 */
package com.solvirel.app

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics.SolvirelAnalytics
import app.injection3.BillingViewModel
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Document
import com.solvirel.api.models.Interest2
import com.solvirel.api.models.PushDocumentMessage
import com.solvirel.api.models.PushNotification
import com.solvirel.app.account.HelpCenterActivity
import com.solvirel.app.account.SettingsActivity
import com.solvirel.app.discover_modules.ModulesNavigator
import com.solvirel.app.globalnav.GlobalNavViewModel
import com.solvirel.app.globalnav.GlobalNavViewModel.MenuTab
import com.solvirel.app.home.HomeFragmentPager
import com.solvirel.app.payment.EndOfPreviewActivity
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.search.SearchActivity
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity
import com.solvirel.app.ui.dialogs.DialogShortcuts
import com.solvirel.app.update.UpdateQANag
import com.solvirel.app.waze.WazePermissionActivity
import com.solvirel.data.download.SolvirelFileUtils
import component.drawer.Drawer
import app.injection2.Log
import app.injection2.StartPollingNotifications
import app.injection2.UserManager
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import events.SubscriptionDialogEvent
import events.ToolbarRefreshEvent
import navigation.FragmentExchanger
import handlers.AnalyticsHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.library.filter.LibraryFilter
import reader.notes.BackPressListener
import reader.notes.EventHandler
import document.model.Document2
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import app.navigation.destinations.MainMenuRules
import app.notifications.permission.NotificationType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di2.SettingsStore
import resources.R
import app.layout2.StartupLaunchUtil
import app.analytics.events.CompilationViewTracking
import app.util3.DateFormatUtils
import app.util3.NetworkUtils
import app.util3.PreferencesUtil
import app.util3.UrlUtils
import app.util3.ViewUtils
import waze.WazePermissionGranted
import app.waze.WazeSessionManager

@Suppress("unused")
class MainMenuActivity : GlobalNavActivity(), NavigationGraphHost {

    override val wrapperLayoutResId: Int = R.layout.main_menu_wrapper

    /**
     * Not assigned in this class; reading it before something outside sets it throws
     * UninitializedPropertyAccessException, and getNavigationGraph returns it directly.
     */
    lateinit var navGraph: MainMenuRules

    /**
     * Used by back handling, the up button, openContentType and the tab-change observer to find
     * whatever fragment currently sits in installFragmentHost.
     */
    lateinit var fragmentExchanger: FragmentExchanger

    /**
     * Written to only on the jump-back-in path, where analytics are enabled just before the last
     * document is reopened.
     */
    lateinit var jumpBackInPrefs: SettingsStore

    /**
     * Launched with a page-view event after every completed tab change, carrying the current tab's
     * label.
     */
    lateinit var caseOfPageViewed: CompilationViewTracking

    /**
     * Obtained from ViewModelProvider in onCreate; the calls below use ?. so any call made before
     * that is skipped.
     */
    private var audioPlayerViewModel: BillingViewModel? = null

    override fun getNavigationGraph(): NavigationGraph {
        return navGraph
    }

    companion object {
        private const val TAG = "MainMenuActivity"

        /**
         * Static handoff for LoadLastDocumentTask, which is a nested non-inner class and cannot
         * see the activity otherwise; startLoadLastDocument sets both fields and onPostExecute
         * clears both.
         */
        private var pendingIntent: Intent? = null
        private var currentInstance: MainMenuActivity? = null
    }

    private var repository: DocumentsDbAdapter? = null

    /**
     * Cached HomeFragmentPager found in installFragmentHost; it stays null until the tab-change
     * observer or openContentType finds one, and setContentType calls through it are skipped while
     * it is null.
     */
    private var homeFragment: HomeFragmentPager? = null

    /**
     * Handler and runnable for the delayed rating dialog, kept so that onPause can cancel a dialog
     * that has not yet appeared.
     */
    private var handler: Handler? = null

    private var pendingRunnable: Runnable? = null

    /**
     * onStart runs every time the activity becomes visible, so this flag limits push-message
     * handling to the first start of each instance.
     */
    private var startupHandled = false

    /**
     * Set true in onRetainCustomNonConfigurationInstance and cleared in onStart; while it is true,
     * scheduleDownloadSync returns early, so the onDestroy that follows a configuration change
     * queues no sync.
     */
    private var configurationRetained = false

    /**
     * Every tab change in this class funnels into globalNavViewModel.navigateTo here; the activity
     * reacts only when the view model's live data fires.
     */
    override fun goToMainMenuTab(selected: MenuTab, triggerScranalytics: Boolean, forceRefresh: Boolean, args: Bundle?) {
        Log.debugWithTag(TAG, "Changing tab $selected")
        globalNavViewModel.navigateTo(selected, triggerScranalytics, forceRefresh, args)
    }

    fun selectTab(selected: MenuTab, triggerScranalytics: Boolean = true, forceRefresh: Boolean = false) {
        goToMainMenuTab(selected, triggerScranalytics, forceRefresh, null)
    }

    open fun getAnalyticsHandler(): AnalyticsHandler? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().inject(this)
        audioPlayerViewModel = ViewModelProvider(this)[BillingViewModel::class.java]
        // A non-null savedInstanceState means the activity is being recreated and the first
        // instance already acted on the launch extras, so the extra handling and initial tab
        // selection below are skipped.
        val isRecreatingActivity = savedInstanceState != null
        overridePendingTransition(0, 0)

        if (!isRecreatingActivity) {
            val isForwardedPushNotification = intent.hasExtra("notification_data")
            val extraDocument = if (intent.hasExtra("document")) {
                intent.getParcelableExtra<Document>("document")
            } else {
                null
            }

            // The show_waze path and StartupLaunchUtil are exclusive: a Waze launch sets the
            // fake-Bluetooth flag and never reaches startup launch handling, even when it shows no
            // permission screen.
            if (intent.getBooleanExtra("show_waze", false)) {
                WazeSessionManager.setFakeBluetooth(true)

                // Only launch the Waze permission activity if not already dismissed and a session exists
                if (!WazeSessionManager.isWazeDismissed() && UserManager.getInstance().hasSession()) {
                    wazePermissionLauncher.launch(
                        WazePermissionActivity.newIntent(this, true)
                    )
                }
            } else {
                StartupLaunchUtil.onMainMenuCreated(
                    this,
                    extraDocument,
                    isForwardedPushNotification,
                    intent.getBooleanExtra("save_document", false)
                )
            }
        }

        // Stale download records are purged before scheduleDownloadSync queues the sync.
        SolvirelFileUtils.purgeMissingDownloads()

        scheduleDownloadSync()
        StartPollingNotifications.startPolling(SolvirelApp.getScheduler(), ServiceLocator.get().getCaseToStartPollingForNotifications())

        repository = DocumentsDbAdapter.getInstance()

        // Builds the layout and re-navigates to the view model's current tab before the back-stack
        // listener is attached.
        setupContentView(isRecreatingActivity)

        supportFragmentManager.addOnBackStackChangedListener {
            refreshMenuOnBackStackChange()
        }

        if (!isRecreatingActivity) {
            // The jump-back-in load runs only if showQaNagIfExpired returns false and the intent
            // has no explicit navigation extras, so a requested destination is not replaced by a
            // reopened document. The initial tab is chosen in every non-recreation case.
            if (!UpdateQANag.showQaNagIfExpired(this)) {
                if (!hasPendingNavigationExtras(intent)) {
                    startLoadLastDocument()
                }
            }

            selectInitialTab(currentTab)
        }

        // Runs on recreation as well, because the toolbar belongs to the view that
        // setupContentView just rebuilt.
        updateToolbarForTab(currentTab)
        // For the audio player action, the stored open-document id is cleared, and doc_id (-1 when
        // absent) is handed to the view model's book-page navigation.
        if (intent.action == "com.solvirel.app.OPEN_AUDIO_PLAYER") {
            PreferencesUtil.clearOpenDocumentId()
            val docId = intent.getIntExtra("doc_id", -1)
            audioPlayerViewModel?.navigateToBookPage(docId)
        }
    }

    /**
     * Reads the current tab before setContentView and navigates to it again with forceRefresh true
     * and without analytics. The fade-in runs only on a fresh start whose intent lacks
     * ARG_SELECTED_TAB.
     */
    private fun setupContentView(hasInstance: Boolean) {
        val selectedTab = globalNavViewModel.getCurrentTab()
        setContentView(R.layout.main_menu_content)
        val view = findViewById<View>(R.id.installFragmentHost)
        selectTab(selectedTab, false, true)
        val startIntent = intent
        val hasSelectedTab = startIntent != null && startIntent.hasExtra("ARG_SELECTED_TAB")
        // Animate the content in only on a fresh start without an explicit tab
        if (!hasInstance && !hasSelectedTab) {
            ViewUtils.fadeIn(view)
        }
    }

    /**
     * True when the intent carries ARG_STORE_TO_DEVICE, ARG_SELECTED_TAB or notification_data and
     * was not started from the splash. Example: ARG_SELECTED_TAB together with is_from_splash
     * gives false, so the last document is still loaded.
     */
    private fun hasPendingNavigationExtras(intent: Intent): Boolean {
        return !intent.hasExtra("is_from_splash") && (intent.hasExtra("ARG_STORE_TO_DEVICE")
                || intent.hasExtra("ARG_SELECTED_TAB") || intent.hasExtra("notification_data"))
    }

    /**
     * Called on every back-stack change to rebuild the options menu and to show or hide the up
     * arrow.
     */
    private fun refreshMenuOnBackStackChange() {
        supportInvalidateOptionsMenu()
        updateActionBarForBackStack()
    }

    override fun onDestroy() {
        // Queued before super.onDestroy; scheduleDownloadSync itself skips the queueing during a
        // configuration change.
        scheduleDownloadSync()
        super.onDestroy()
    }

    /**
     * Re-applies title, logo and Waze visibility for the current tab whenever a
     * ToolbarRefreshEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ToolbarRefreshEvent) {
        updateToolbarForTab(globalNavViewModel.getCurrentTab())
    }

    private fun scheduleDownloadSync() {
        if (configurationRetained) {
            return
        }

        // Runs on DatabaseWorker rather than in the caller, and the lambda captures this activity.
        DatabaseWorker.post { SolvirelFileUtils.runDownloadSync(this, true) }
    }


    /**
     * Launchers are registered in property initializers so that registration happens before the
     * activity reaches STARTED, as the Activity Result API requires. Settings, help-center and
     * document results all end in handleActivityResult.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            handleSettingsResult(
                activityResult
            )
        }

    private val helpCenterLauncher  = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        handleInterestResult(activityResult)
    }

    val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        handleDocumentResult(activityResult)
    }

    val wazePermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleWazePermissionResult(result)
    }

    /**
     * Converts the raw result code with SettingsActivity.ResultCode.fromCode and acts per case;
     * any code without a branch does nothing.
     */
    private fun handleActivityResult(activityResult: ActivityResult, requestCode: Int) {
        val data = activityResult.data
        val analytics = getAnalyticsHandler()
        Log.debugWithTag(TAG, "onActivityResult resultCode ${activityResult.resultCode}")
        val resultCode = SettingsActivity.ResultCode.fromCode(activityResult.resultCode)
        when (resultCode) {
            SettingsActivity.ResultCode.RESULT_STAY -> selectTab(MenuTab.HOME, false, false)

            // These four codes show a dialog that takes its message argument from the enum's code,
            // then force-refresh the Home tab.
            SettingsActivity.ResultCode.RESULT_LITE,
            SettingsActivity.ResultCode.RESULT_PAUSE,
            SettingsActivity.ResultCode.RESULT_EXTEND,
            SettingsActivity.ResultCode.RESULT_CANCEL -> {
                DialogShortcuts.showTitleAndMessage(
                    R.string.settings_result_title,
                    resultCode.code,
                    supportFragmentManager,
                    TAG
                )
                selectTab(MenuTab.HOME, false, true)
            }

            // The help-center result returns through helpCenterLauncher into this same handler.
            SettingsActivity.ResultCode.RESULT_CONTACT -> {
                val helpIntent = Intent(this, HelpCenterActivity::class.java)
                helpIntent.putExtra("ARG_CONTACT_US", true)
                helpCenterLauncher.launch(helpIntent)
            }

            // A missing or non-positive doc_id logs a fatal message and returns before any tab
            // change. The id is only validated; the document actually opened comes from the
            // document parcelable and is skipped if that extra is absent.
            SettingsActivity.ResultCode.RESULT_OPEN_DOC -> {
                val documentId = data?.getIntExtra("doc_id", 0) ?: 0
                if (documentId <= 0) {
                    Log.fatal("MainMenuActivity requested to open document with an invalid id")
                    return
                }
                selectTab(MenuTab.HOME, false, false)

                data?.apply {
                    getParcelableExtra<Document>("document")?.let { d ->
                        DocumentLauncher
                            .Builder
                            .create(this@MainMenuActivity)
                            .setDocument(d)
                            .setReferrer("reader")
                            .open()
                    }
                }
            }

            // The Home tab is selected only when a content_type parcelable is present; otherwise
            // nothing changes.
            SettingsActivity.ResultCode.RESULT_OPEN_BROWSE -> {
                data?.apply {
                    getParcelableExtra<ContentType>("content_type")?.let { type ->
                        selectTab(MenuTab.HOME, false, false)
                        homeFragment?.setContentType(type.name)
                    }
                }
            }

            // Same pattern as RESULT_OPEN_DOC: an interest_id of 0 or less stops here, and a valid
            // id switches to BROWSE but opens a module only if the interest parcelable exists.
            SettingsActivity.ResultCode.RESULT_OPEN_INTEREST -> {
                val interestId = data?.getIntExtra("interest_id", 0) ?: 0
                if (interestId <= 0) {
                    Log.fatal("MainMenuActivity requested to open interest with an invalid id")
                    return
                }
                selectTab(MenuTab.BROWSE, false, false)

                data?.apply {
                    getParcelableExtra<Interest2>("interest")?.let { interest ->
                        ModulesNavigator.openModule(this@MainMenuActivity, interest)
                    }
                }
            }

            else -> {}
        }
    }


    /**
     * The three launcher callbacks differ only in the number they pass along.
     */
    private fun handleSettingsResult(activityResult: ActivityResult) {
        handleActivityResult(activityResult, 1)
    }

    private fun handleDocumentResult(activityResult: ActivityResult) {
        handleActivityResult(activityResult, 37)
    }

    private fun handleInterestResult(activityResult: ActivityResult) {
        handleActivityResult(activityResult, 9)
    }

    private fun handleWazePermissionResult(result: ActivityResult) {
        // Any result other than RESULT_OK, including a cancel, posts nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            // Notify listeners that the Waze permission was granted
            EventBus.getDefault().post(WazePermissionGranted())
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, such as in selectInitialTab, see the new intent.
        // handlePushMessage is not rerun because startupHandled is already true.
        setIntent(intent)
        selectInitialTab(MenuTab.fromString(intent.getStringExtra("ARG_SELECTED_TAB")))

        // The tab is checked after selectInitialTab has run, so content_type is applied only when
        // the view model then reports HOME.
        if (globalNavViewModel.getCurrentTab() == MenuTab.HOME) {
            val contentType = intent.getStringExtra("content_type")
            contentType?.let { homeFragment?.setContentType(it) }
        }

        Log.debugWithTag(TAG, "onNewIntent")
    }

    override fun onPostResume() {
        super.onPostResume()

        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here. A new handler and runnable replace the previous ones on every resume.
        val h = Handler()
        pendingRunnable = Runnable {
            showRatingDialog()
        }
        h.postDelayed(pendingRunnable!!, 1000) // Load rating dialog on main thread 1 sec later
        handler = h
    }

    override fun onResume() {
        super.onResume()
        audioPlayerViewModel?.showPendingFollowTooltip()
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending rating dialog if the activity pauses within the one-second delay.
        if (pendingRunnable != null && handler != null) {
            handler!!.removeCallbacks(pendingRunnable!!)
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing the flag here lets the next real destroy queue a download sync again.
        configurationRetained = false

        // Push handling reads the launch intent, so it runs once per instance; an intent delivered
        // later through onNewIntent does not trigger it.
        if (!startupHandled) {
            startupHandled = true
            handlePushMessage()
            if (intent.hasExtra("notification_data")) {
                StartupLaunchUtil.maybeLaunchGalaxyGifts(this)
            }
        }
    }

    override fun onRetainCustomNonConfigurationInstance(): Any? {
        configurationRetained = true
        return super.onRetainCustomNonConfigurationInstance()
    }

    /**
     * Logs the physical search key, opens SearchActivity through the inherited globalNavForResult
     * launcher, and returns true to consume the request.
     */
    override fun onSearchRequested(): Boolean {
        Scranalytics.logEvent2("SEARCH_PHYSICAL_BUTTON")
        val intent = Intent(this, SearchActivity::class.java)
        globalNavForResult.launch(intent)
        return true
    }

    /**
     * Two observers work together here. A tab selection hides the tab layout and strips the action
     * bar's title and home affordances. A completed tab-change event refreshes the homeFragment
     * cache, shows the global nav, updates the toolbar and menu, and sends a page-view event. Null
     * events are ignored.
     */
    override fun observeGlobalTabChanges() {
        globalNavViewModel.selectedTab.observe(this) { _ ->
            val actionBar = supportActionBar
            hideTabLayout()
            actionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayShowHomeEnabled(false)
                setDisplayHomeAsUpEnabled(false)
            }
        }

        globalNavViewModel.tabChangeEventLive
            .observe(this) { tab ->
                tab?.let {
                    fragmentExchanger.findFragment(
                        this,
                        R.id.installFragmentHost
                    )?.let { fragment ->
                        if (fragment is HomeFragmentPager) {
                            homeFragment = fragment
                        }
                    }

                    Log.infoWithTag(TAG, "Global navigation complete to $it")
                    showGlobalNav()
                    updateToolbarForTab(it)
                    supportInvalidateOptionsMenu()

                    // A new Main-dispatcher scope is created per event; currentTabTitle is read
                    // when the coroutine runs, not when the event arrived.
                    CoroutineScope(Dispatchers.Main).launch {
                        caseOfPageViewed.launch(
                            CompilationViewTracking.CompilationViewEvent(
                                null,
                                null,
                                currentTabTitle
                            )
                        )
                    }
                }
            }
    }

    /**
     * Home shows the logo with no title; every other tab shows its label without the logo. Waze
     * visibility is re-evaluated after each toolbar change.
     */
    private fun updateToolbarForTab(tab: MenuTab) {
        val toolbar = this.toolbar
        if (tab == MenuTab.HOME) {
            toolbar.setTitle(null)
            toolbar.setLogoVisible(true)
        } else {
            toolbar.setTitle(getString(tab.labelRes))
            toolbar.setLogoVisible(false)
        }
        updateWazeVisibility()
    }

    /**
     * Priority order: offline wins over everything and ignores tab, then an explicit
     * ARG_SELECTED_TAB not from the splash, then plain initialization. Example: an offline launch
     * asking for BROWSE still lands on LIBRARY.
     */
    private fun selectInitialTab(tab: MenuTab) {
        val startIntent = intent

        if (!NetworkUtils.isAppOnline()) {
            val bundle = Bundle()
            // The offline view opens the Library already filtered to downloaded items and scrolled
            // to the filters.
            bundle.putParcelableArrayList("ARG_APPLY_FILTERS", arrayListOf(LibraryFilter.DOWNLOADED))
            bundle.putBoolean("ARG_SCROLL_TO_FILTERS", true)
            globalNavViewModel.navigateTo(MenuTab.LIBRARY, false, true, bundle)
        } else if (startIntent != null && startIntent.hasExtra("ARG_SELECTED_TAB") && !startIntent.hasExtra("is_from_splash")) {
            // Clears the stored open-document id so that a later jump-back-in read finds nothing
            // to reopen. All intent extras are then passed as tab arguments.
            PreferencesUtil.clearOpenDocumentId()
            globalNavViewModel.navigateTo(tab, true, true, startIntent.extras)
        } else {
            globalNavViewModel.initialize(tab)
        }
    }

    override fun onBackPressed() {
        // The !! throws if the layout has no installDrawer view.
        val drawer = findViewById<Drawer>(R.id.installDrawer)!!
        if (drawer.visibility == View.VISIBLE) {
            drawer.hideDrawer()
            return
        }

        // Each step runs only if the one before it did not handle the press: the fragment's own
        // listener, popping the back stack, returning to HOME, and finally the default behaviour.
        val fragment = fragmentExchanger.findFragment(this, R.id.installFragmentHost)
        if (fragment is BackPressListener && (fragment as BackPressListener).onBackPressed()) {
            // Back press handled by fragment
        } else if (popBackStackIfPossible()) {
            showGlobalNav()
        } else if (globalNavViewModel.getCurrentTab() != MenuTab.HOME) {
            selectTab(MenuTab.HOME, false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        val fragment = fragmentExchanger.findFragment(
            this,
            R.id.installFragmentHost
        )

        // Handle back navigation
        if (id == android.R.id.home) {
            // Only the up button is intercepted: first the fragment may consume it as an
            // EventHandler, then the back stack is popped; otherwise the superclass handles it.
            if (fragment is EventHandler && (fragment as EventHandler).isEventHandled()) {
                return true
            }

            if (popBackStackIfPossible()) {
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * popBackStack only enqueues the pop, so true means a pop was requested, not that it has
     * completed.
     */
    private fun popBackStackIfPossible(): Boolean {
        val fragmentManager = supportFragmentManager
        if (!fragmentBackStackIsEmpty()) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    private fun updateActionBarForBackStack() {
        // The up arrow shows whenever at least one fragment transaction is on the back stack.
        supportActionBar?.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0)
    }

    /**
     * When not on HOME, this switches tabs first and applies the content type to whatever
     * homeFragment is cached. When on HOME with nothing cached, it looks the fragment up in the
     * host first.
     */
    fun openContentType(contentTypeName: String) {
        if (globalNavViewModel.getCurrentTab() != MenuTab.HOME) {
            selectTab(MenuTab.HOME)
        } else if (globalNavViewModel.getCurrentTab() == MenuTab.HOME && homeFragment == null) {
            fragmentExchanger.findFragment(
                this,
                R.id.installFragmentHost
            )?.let { fragment ->
                if (fragment is HomeFragmentPager) {
                    homeFragment = fragment
                }

            }
        }

        homeFragment?.setContentType(contentTypeName)
    }

    private fun showRatingDialog() {
        // maybeLaunch makes the final decision; this method only runs once the one-second delay
        // from onPostResume has passed.
        RatingDialogFragmentActivity.maybeLaunch(this)
    }

    private fun handlePushMessage() {
        val intent = intent

        Log.debugWithTag(TAG, "handlePushMessage, intent = $intent")

        // Did we get here by clicking on a push notification?
        if (intent.hasExtra("notification_data")) {
            val notification = intent.getParcelableExtra<PushNotification>(
                "notification_data"
            ) ?: return

            val notificationType = NotificationType.fromTag(notification.type) ?: return

            Log.debugWithTag(TAG, "notificationType = " + notificationType.group)

            SolvirelAnalytics.NotificationAnalytics.logTapped(
                notificationType,
                notification
            )

            val pushDocument = this.intent.getParcelableExtra<PushDocumentMessage>("notification_pushdocument")

            when (notificationType) {
                // With a push-document payload the book page opens directly; without one the app
                // goes to LIBRARY, skipping the switch if that tab is already shown.
                NotificationType.AVAILABLE_TITLES -> {
                    if (pushDocument != null) {
                        Log.debugWithTag(TAG,"navigate to book page, docId = " + pushDocument.docId)
                        DocumentLauncher
                            .Builder
                            .create(this@MainMenuActivity)
                            .setDocument(PushDocumentMessage.fromPushDocument(pushDocument))
                            .setReferrer(SolvirelAnalytics.BookPageAnalytics.pushEventName(notificationType))
                            .open()
                    } else {
                        Log.debugWithTag(TAG,"navigate to Library")
                        if (globalNavViewModel.getCurrentTab() != MenuTab.LIBRARY) {
                            selectTab(MenuTab.LIBRARY)
                        }
                    }
                }

                NotificationType.ACCOUNT_UPDATES -> {
                    val updateType = notification.data?.updateType

                    // A "dunning" update refreshes payment info; any other value, including null,
                    // opens the magazine content type on Home.
                    if ("dunning" == updateType) {
                        audioPlayerViewModel?.updatePaymentInfo()
                    } else {
                        Log.debugWithTag(TAG, "navigate to Home->Magazines tab")
                        openContentType("magazine")
                    }

                }

                // RETURN_TO_CONTENT opens the document in direct-reading mode, while
                // RECOMMENDED_CONTENT below opens the same kind of payload without it.
                NotificationType.RETURN_TO_CONTENT -> {
                    val document = getIntent().getParcelableExtra<Document>("notification_document")

                    if (document != null) {
                        Log.debugWithTag(TAG, "navigate to content opener, documentType = ${document.documentType}, documentId =  ${document.serverId}")
                        val referrer = SolvirelAnalytics.BookPageAnalytics.pushEventName(notificationType)
                        openDocument(document, true, referrer)
                    }
                }

                NotificationType.RECOMMENDED_CONTENT -> {
                    val document = getIntent().getParcelableExtra<Document>("notification_document")

                    if (document != null) {
                        Log.debugWithTag(TAG, "navigate to bookpage, documentId = ${document.serverId}")
                        val referrer = SolvirelAnalytics.BookPageAnalytics.pushEventName(notificationType)
                        openDocument(document, false, referrer)
                    }
                }

                NotificationType.TOP_CHARTS -> {
                    Log.debugWithTag(TAG, "navigate to top charts")
                    if (globalNavViewModel.getCurrentTab() != MenuTab.TOP_CHARTS) {
                        selectTab(MenuTab.TOP_CHARTS)
                    }
                }

                NotificationType.RECOMMENDED_INTEREST ->{
                    val interest = getIntent().getParcelableExtra<Interest2>("notification_interest")
                    if (interest != null) {
                        Log.debugWithTag(TAG, "navigate to interest, interestId = ${interest.id}")
                        ModulesNavigator.openModule(this, interest)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Autoplay is suppressed on every document opened through this path; direct reading is added
     * only when asked for.
     */
    private fun openDocument(document: Document, asDirectReading: Boolean, referrer: String){
        val documentLauncher = DocumentLauncher
            .Builder
            .create(this)
            .setDocument(document)
            .suppressAutoplay()
            .setReferrer(referrer)

        if (asDirectReading) {
            documentLauncher.enableDirectReading()
        }

        documentLauncher.open()
    }


    //==============================================================================================
    // Jump-back-in
    //==============================================================================================

    private class LoadLastDocumentTask : AsyncTask<Void?, Void?, Document2?>() {
        /**
         * Reading and clearing the stored id together means it is consumed once, even when the
         * lookup finds nothing or onPostExecute ignores the result.
         */
        override fun doInBackground(vararg params: Void?): Document2? {
            var documentId = PreferencesUtil.getOpenDocumentId()
            PreferencesUtil.clearOpenDocumentId()

            // Fall back to the document id passed with the launching intent.
            if (documentId == 0 && pendingIntent != null) {
                documentId = pendingIntent!!.getIntExtra("doc_id", 0)
            }

            val isSolvirelUrl = UrlUtils.isSolvirelUrl(pendingIntent?.data)

            // Only a positive id is looked up. When the intent data is a Solvirel URL, nothing is
            // loaded even if an id was found, for example saved id 42 with a Solvirel link gives
            // null.
            return if (documentId > 0 && !isSolvirelUrl) DocumentsDbAdapter.getInstance().getDocument(documentId) else null
        }

        /**
         * Runs on the main thread and acts only if the captured activity is neither finishing nor
         * destroyed. An end_of_preview_doc_id of 0 or more takes priority, so 0 starts
         * EndOfPreviewActivity. Otherwise a document reopens only when the user isPmp and the
         * lookup succeeded.
         */
        override fun onPostExecute(document: Document2?) {
            if (currentInstance != null && !currentInstance!!.isFinishing && !currentInstance!!.isDestroyed) {
                val endOfPreviewDocId = pendingIntent?.getIntExtra("end_of_preview_doc_id", -1) ?: -1
                if (endOfPreviewDocId > -1) {
                    EndOfPreviewActivity.start(
                        currentInstance!!,
                        endOfPreviewDocId,
                        "abook",
                        pendingIntent?.getBooleanExtra(
                            "is_vertical_scrolling",
                            false
                        ) ?: false
                    )
                } else if (UserManager.getInstance().isPmp && document != null) {
                    if (document != null) {
                        currentInstance!!.jumpBackInPrefs.setAnalyticsEnabled(true)

                        // The referrer defaults to "recover" when the launch intent has no
                        // referrer extra.
                        val referrer = if(pendingIntent != null && pendingIntent!!.hasExtra("referrer")){
                            pendingIntent!!.getStringExtra("referrer")
                        } else{
                            "recover"
                        }

                        val documentLauncher = DocumentLauncher
                                .Builder
                                .create(currentInstance!!)
                                .setDocumentFromItem(document)
                                .suppressAutoplay()
                                .setReferrer(referrer)

                        // Audio titles and series or member items open in direct-reading mode; all
                        // others open normally.
                        if (document.isAudio || document.isSeriesOrMember || document.isMember) {
                            documentLauncher.enableDirectReading()
                        }

                        documentLauncher.open()
                    }
                }
            }

            // Both companion fields are cleared on every path, which releases the static reference
            // to the activity.
            pendingIntent = null
            currentInstance = null
        }

    }

    private fun startLoadLastDocument() {
        // The fields must be set before the task starts, because doInBackground reads
        // pendingIntent and onPostExecute reads currentInstance.
        pendingIntent = intent
        currentInstance = this
        executeInParallelAndAssociate(LoadLastDocumentTask(), *arrayOfNulls(0))
    }

    private fun updateWazeVisibility() {
        // shouldShowWaze is false only on ACCOUNT, where a Waze-started event is posted instead of
        // reshowing the bar.
        if (shouldShowWaze()) {
            WazeSessionManager.reshowWazeBar(this)
        } else {
            WazeSessionManager.postWazeStartedEvent()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SubscriptionDialogEvent) {
        // Builds extras for a non-cancellable error dialog. Example: a positive billDateSeconds
        // yields a formatted-date message under MSG_STR, while null or 0 falls back to the
        // no-bill-date string under MSG_ID.
        val dialogExtras = Bundle()
        dialogExtras.putBoolean("CANCELLABLE", false)
        dialogExtras.putInt("TITLE_ID", R.string.pmp_alert_error_title)

        var billDate = 0
        val userInfo = UserManager.getInstance().accountInfo
        if (userInfo != null && userInfo.membershipInfo != null && userInfo.membershipInfo.billDateSeconds != null) {
            billDate = userInfo.membershipInfo.billDateSeconds!!.toInt()
        }

        if (billDate > 0) {
            dialogExtras.putString(
                "MSG_STR", getString(
                    R.string.pmp_alert_error_msg,
                    DateFormatUtils.formatEpochSeconds(billDate.toLong())
                )
            )
        } else {
            dialogExtras.putInt(
                "MSG_ID",
                R.string.pmp_alert_error_msg_no_bill_date
            )
        }

        DefaultFormDialogActivity.start(this, dialogExtras)
    }

    /**
     * Recomputed on each read from the view model's current tab.
     */
    private val currentTabTitle: String
        get() = getString(globalNavViewModel.getCurrentTab().labelRes)

    override fun shouldShowWaze(): Boolean {
        return globalNavViewModel.getCurrentTab() != MenuTab.ACCOUNT
    }
}

/**
 * Private extension that exposes the view model's currentTab as a function for this file.
 */
private fun GlobalNavViewModel.getCurrentTab(): MenuTab = currentTab
