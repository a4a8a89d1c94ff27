/*
 * Base activity that wraps each subclass's layout in a shared frame: a toolbar used as the support
 * action bar, a tab layout, an app bar, a global status bar area and a content frame. onCreate
 * reads theme attributes and intent extras, inflates the wrapper, then calls initGlobalNav, which
 * picks the starting tab on a GlobalNavViewModel and shows or hides the global nav through it.
 * Subclass setContentView calls land in the content frame, so they work only after super.onCreate
 * has run. Tab changes run in place through the view model when the caller is a GlobalNavActivity;
 * otherwise they relaunch MainMenuActivity. EventBus and the status bar manager are registered in
 * onCreate and released in onDestroy, which also cancels pending API calls and associated
 * AsyncTasks.
 */
package com.solvirel.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.ColorFilter
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.AppBarLayout
import com.solvirel.api.ApiClient
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.features.DevSettings
import com.solvirel.app.globalnav.GlobalNavFragment
import com.solvirel.app.globalnav.GlobalNavViewModel
import com.solvirel.app.globalnav.GlobalNavViewModel.MenuTab
import com.solvirel.app.search.SearchActivity

import app.analytics.SolvirelAnalytics as AppAnalytics
import app.analytics.SolvirelAnalytics.SearchAnalytics.SearchSource
import app.download.GlobalStatusBarManager
import app.navigation.Navigation
import app.download.StatusBarHost
import app.events.GlobalNavbarEvent
import app.events.SessionHolder
import app.events.WazeRefreshEvent
import app.injection2.Log
import resources.LayoutResources
import resources.MenuResources
import app.resources.ResourceIds
import app.resources.StateAttrResources
import app.resid.ColorRes
import app.resid.ColorUtils
import app.update.UpdateManager
import app.util3.AsyncTaskUtils
import app.util3.BuildVersions
import app.util3.ScreenWidth
import app.util3.SetFactory
import app.util3.UiUtils
import app.waze.WazeSessionManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses tune the shared frame by overriding wrapperLayoutResId, shouldShowSearch,
 * shouldShowWaze, handleRequestedOrientation and transitionAnimationEnabledOverride.
 */
abstract class GlobalNavActivity : AppCompatActivity(), StatusBarHost {
    companion object {
        const val TAG = "ActionBarActivity"

        /**
         * Intent extra keys read during onCreate; ARG_SELECTED_TAB holds a MenuTab name and is
         * also read back from results of globalNavForResult.
         */
        const val ARG_DISPLAY_CONTENT_EDGE_TO_EDGE = "ARG_DISPLAY_CONTENT_EDGE_TO_EDGE"
        const val ARG_SELECTED_TAB = "ARG_SELECTED_TAB"
        const val ARG_SHOW_ACTION_BAR = "ARG_SHOW_ACTION_BAR"
        const val ARG_SHOW_GLOBALNAV = "ARG_SHOW_GLOBALNAV"
        const val ARG_SHOW_SEARCH = "ARG_SHOW_SEARCH"

        /**
         * Saved-state key: when it is true on restore, initGlobalNav writes ARG_SHOW_GLOBALNAV
         * into the intent so the nav is shown again.
         */
        const val IS_SHOWING_NAV = "isShowingNav"

        @JvmStatic
        fun goToHomeContentTab(activity: Activity, contentType: String) {
            // The content type goes under the "content_type" key and is passed as extras to a HOME
            // tab switch.
            val b = Bundle().apply {
                putString("content_type", contentType)
            }
            goToMainMenuTab(activity, MenuTab.HOME, b)
        }

        @JvmStatic
        fun start(activity: Activity, tab: MenuTab, extras: Bundle?) = goToMainMenuTab(activity, tab, extras)

        @JvmStatic
        fun goToMainMenuTab(activity: Activity, tab: MenuTab, extras: Bundle?) {
            // Inside a GlobalNavActivity the tab changes in place with keepActivity and
            // showTransition both true; any other activity broadcasts the tab name, remembers the
            // tab and starts MainMenuActivity.
            if (activity is GlobalNavActivity) {
                activity.globalNavViewModel.navigateTo(tab, true, true, extras)
            } else {
                EventBus.getDefault().post(GlobalNavbarEvent(tab.name))

                GlobalNavViewModel.rememberTab(tab)

                val i: Intent = Intent(activity, MainMenuActivity::class.java).apply {
                    // With CLEAR_TOP plus SINGLE_TOP, an existing MainMenuActivity in the task is
                    // brought forward, the activities above it are finished, and the intent is
                    // delivered to onNewIntent rather than recreating it.
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(ARG_SELECTED_TAB, tab.name)
                }.also { i -> extras?.let { i.putExtras(it) } }

                activity.startActivity(i)
            }
        }
    }

    /**
     * Before Lollipop this is true without reading the theme; otherwise it reads
     * windowIsTranslucent (default false) and recycles the array before returning the negation.
     * lockToPortrait skips locking when the window is translucent.
     */
    private val isWindowNotTranslucent: Boolean
        get() =
            if (!BuildVersions.isAtLeastLollipop) {
                true
            } else {
                val styledAttributes = theme.obtainStyledAttributes(
                    intArrayOf(
                        android.R.attr.windowIsTranslucent
                    )
                )
                val windowIsTranslucent = styledAttributes.getBoolean(0, false)
                styledAttributes.recycle()
                !windowIsTranslucent
            }

    protected open val wrapperLayoutResId: Int
        get() = LayoutResources.wrapperLayout

    /**
     * Holds the tasks registered through associate; onDestroy cancels each one still in the set.
     */
    private val tasks: MutableSet<AsyncTask<*, *, *>> = SetFactory.newWeakSet() as MutableSet<AsyncTask<*, *, *>>

    // Switches to the tab that the launched screen sends back in ARG_SELECTED_TAB.
    val globalNavForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleGlobalNavResult(this, result)
    }

    private var globalStatusBarManager: GlobalStatusBarManager? = null
    var actionMode: ActionMode? = null
        private set
    /**
     * While this is false in an activity with a global nav fragment, onCreate and finish both call
     * overridePendingTransition(0, 0), so the window switches without an animation.
     */
    protected open var transitionAnimationEnabledOverride: Boolean = false
    /**
     * Set in initGlobalNav: true only if the fragment in ResourceIds.globalNavFragment is a
     * GlobalNavFragment. It gates the options menu, the transition suppression and
     * shouldShowGlobalNav.
     */
    private var hasGlobalNav = false

    /**
     * Assigned in initGlobalNav near the end of onCreate; currentTab, showGlobalNav, hideGlobalNav
     * and hasGlobalNav() throw if they are called before that.
     */
    protected lateinit var globalNavViewModel: GlobalNavViewModel
    lateinit var wrapper: ViewGroup
        protected set
    private lateinit var contentFrame: ViewGroup
    lateinit var toolbar: SolvirelToolbar
        private set
    lateinit var tabLayout: SolvirelTabLayout
        private set
    private lateinit var appBarLayout: AppBarLayout
    var isEdgeToEdge = false
    /**
     * True from the start of onCreate until onDestroy begins.
     */
    var isRunning = false
        private set

    open val asActivity: Activity
        get() = this

    val currentTab: MenuTab
        get() = globalNavViewModel.currentTab

    /**
     * Looked up in the toolbar on every access; onCreate sets its text color, so the wrapper
     * layout's toolbar must contain ResourceIds.searchInput.
     */
    val searchView: EditText
        get() = toolbar.findViewById(ResourceIds.searchInput)

    override fun getSupportActionBar(): ActionBar {
        // Non-null once onCreate has installed the toolbar; an earlier call throws from the !!
        // operator.
        return super.getSupportActionBar()!!
    }

    /**
     * A result without data or without ARG_SELECTED_TAB is ignored whatever its result code. An
     * unknown tab name makes MenuTab.valueOf throw IllegalArgumentException. The result's full
     * extras are passed on to navigateTo.
     */
    private fun handleGlobalNavResult(activity: GlobalNavActivity, result: ActivityResult) {
        val data = result.data
        data?.let { i ->
            val selectedTab = i.getStringExtra(ARG_SELECTED_TAB)
            selectedTab?.let { s ->
                val tab: MenuTab = MenuTab.valueOf(s)
                activity.globalNavViewModel.navigateTo(tab, true, true, result.data?.extras)
            }
        }
    }

    /**
     * Hook for subclasses to observe global tab changes.
     */
    open fun observeGlobalTabChanges() {}

    /** A navigation this activity holds back until it can run it; none by default. */
    open fun getPendingNavigation(): Navigation? = null

    /**
     * The view model must exist before the saved-state and intent checks below, because initialize
     * and the show or hide calls go through it.
     */
    private fun initGlobalNav(savedInstanceState: Bundle?) {
        globalNavViewModel = ViewModelProvider(this)[GlobalNavViewModel::class.java]
        val fragment = supportFragmentManager.findFragmentById(ResourceIds.globalNavFragment)
        hasGlobalNav = fragment is GlobalNavFragment

        // Restoring a state saved with the nav visible forces ARG_SHOW_GLOBALNAV, which overrides
        // whatever the launching intent carried.
        if (savedInstanceState?.getBoolean(IS_SHOWING_NAV) == true) {
            intent.putExtra(ARG_SHOW_GLOBALNAV, true)
        }

        // The tab is initialized only when the intent names one; otherwise the view model keeps
        // its own default.
        if (intent.hasExtra(ARG_SELECTED_TAB)) {
            val selectedTab = MenuTab.fromName(intent.getStringExtra(ARG_SELECTED_TAB))
            globalNavViewModel.initialize(selectedTab)
        }

        // Called after the tab is initialized and before the nav is shown or hidden.
        observeGlobalTabChanges()

        if (shouldShowGlobalNav()) {
            Log.infoWithTag(TAG, "Showing global navbar")
            showGlobalNav()
        } else {
            Log.infoWithTag(TAG, "Hiding global navbar")
            hideGlobalNav()
        }
    }

    /**
     * Returns the view model's isMiniPlayerHidden value, not the hasGlobalNav field;
     * onSaveInstanceState stores this result.
     */
    fun hasGlobalNav(): Boolean {
        return globalNavViewModel.isMiniPlayerHidden()
    }

    /**
     * Both must hold: for example, a GlobalNavFragment with ARG_SHOW_GLOBALNAV absent gives false,
     * and so does ARG_SHOW_GLOBALNAV=true with no such fragment.
     */
    private fun shouldShowGlobalNav(): Boolean {
        return hasGlobalNav && intent.getBooleanExtra(ARG_SHOW_GLOBALNAV, false)
    }

    open fun associate(task: AsyncTask<*, *, *>) {
        tasks.add(task)
    }

    open fun <Params> executeAndAssociate(
        task: AsyncTask<Params, *, *>,
        vararg params: Params
    ) {
        // AsyncTask.execute runs on the default serial executor, so this task waits behind earlier
        // ones; executeInParallelAndAssociate hands the task to AsyncTaskUtils instead.
        task.execute(*params)
        associate(task)
    }

    open fun <Params> executeInParallelAndAssociate(task: AsyncTask<Params, *, *>, vararg params: Params) {
        AsyncTaskUtils.executeInBackground(task, *params)
        associate(task)
    }

    override fun finish() {
        super.finish()

        if (hasGlobalNav && !transitionAnimationEnabledOverride) {
            overridePendingTransition(0, 0)
        }
    }

    /**
     * @return [Boolean] - Whether the fragment back stack is empty.
     */
    protected fun fragmentBackStackIsEmpty() = (supportFragmentManager.backStackEntryCount == 0)

    /**
     * Phones are locked to portrait; tablets keep the orientation set by the manifest or theme.
     */
    protected open fun handleRequestedOrientation() {
        if (!ScreenWidth.isTablet()) {
            lockToPortrait()
        }
    }

    fun hideAppBar() {
        appBarLayout.visibility = View.GONE
    }

    fun hideAppBarAndGlobalNav() {
        hideGlobalNav()
        hideAppBar()
    }

    fun hideGlobalNav() {
        globalNavViewModel.hideMiniPlayer()
    }

    fun hideTabLayout() {
        // The tab configuration is reset before hiding, so showTabLayout alone does not restore
        // earlier tabs.
        tabLayout.resetTabConfig()
        tabLayout.visibility = View.GONE
    }

    @SuppressLint("SourceLockedOrientationActivity")
    protected open fun lockToPortrait() {
        if (isWindowNotTranslucent) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so it is already true while fragments are created during that
        // call.
        isRunning = true

        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        var actionBarBgColorResId = ColorRes.defaultAppBarBackground
        var isTranslucent = false

        theme.obtainStyledAttributes(
            intArrayOf(
                StateAttrResources.actionBarBackground
            )
        ).apply {
            try {
                // Keeps the default when the theme does not set the attribute. isTranslucent is
                // true for 0 or for a color resource; for example, an attribute pointing at a
                // color becomes a ColorDrawable below, while one pointing at a drawable is loaded
                // with ContextCompat.getDrawable.
                actionBarBgColorResId = getResourceId(0, actionBarBgColorResId)

                isTranslucent = (actionBarBgColorResId == 0
                        || "color" == resources.getResourceTypeName(actionBarBgColorResId))

            } finally {
                recycle()
            }
        }

        handleRequestedOrientation()

        // The content view is passed as parent only to supply layout params; attachToRoot is false
        // and the wrapper is attached later.
        wrapper = LayoutInflater.from(this)
            .inflate(wrapperLayoutResId, findViewById(android.R.id.content), false) as ViewGroup

        contentFrame = wrapper.findViewById(ResourceIds.contentFrame)
        toolbar = wrapper.findViewById(ResourceIds.toolbar)
        tabLayout = wrapper.findViewById(ResourceIds.tabLayout)
        appBarLayout = wrapper.findViewById(ResourceIds.appBarLayout)

        setSupportActionBar(toolbar)

        intent?.let {
            if (it.getBooleanExtra(ARG_DISPLAY_CONTENT_EDGE_TO_EDGE, false)) {
                // Edge-to-edge is enabled before the wrapper becomes the content view.
                enableEdgeToEdge()
                isEdgeToEdge = true
            }
        }


        // Calls the superclass directly because the override below would inflate into contentFrame
        // instead of setting the wrapper.
        super.setContentView(wrapper)

        // The app bar background is replaced only when the theme supplied a resource other than
        // the default.
        if (actionBarBgColorResId != ColorRes.defaultAppBarBackground) {
            appBarLayout.background = if (isTranslucent) {
                ColorDrawable(resources.getColor(actionBarBgColorResId))
            } else {
                ContextCompat.getDrawable(this, actionBarBgColorResId)
            }
        }


        // Registered here and unregistered in onDestroy; onStart and onStop start and stop it in
        // between.
        globalStatusBarManager = GlobalStatusBarManager(this, wrapper.findViewById(ResourceIds.globalStatusBar))
        globalStatusBarManager?.register()

        searchView.setTextColor(ContextCompat.getColor(this, ColorRes.searchText))

        // A hardware layer whose paint carries a color-matrix filter makes the whole decor view
        // render through the sepia transition between the two colors.
        if (DevSettings.Features.sepiaFilter.isOn) {
            val paint = Paint()
            val matrix =
                UiUtils.createColorTransitionMatrix(
                    ContextCompat.getColor(
                        asActivity,
                        ColorRes.sepiaStart
                    ),
                    ContextCompat.getColor(
                        asActivity,
                        ColorRes.sepiaEnd
                    )
                )
            val filter: ColorFilter = ColorMatrixColorFilter(matrix)
            paint.colorFilter = filter
            window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }

        // An absent extra means show the app bar; a null intent means hide it.
        val showActionBar = intent?.getBooleanExtra(ARG_SHOW_ACTION_BAR, true) ?: false
        if (showActionBar) {
            showAppBar()
        } else {
            hideAppBar()
        }

        // Runs last among the setup steps because showing or hiding the nav needs the inflated
        // wrapper and the app bar state already applied.
        initGlobalNav(savedInstanceState)

        if (hasGlobalNav && !transitionAnimationEnabledOverride) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Activities without a global nav fragment get only the default menu behavior.
        if (!hasGlobalNav) {
            return super.onCreateOptionsMenu(menu)
        }

        var menuInflated = false

        // Search appears only at the root screen, when shouldShowSearch is true and the fragment
        // back stack is empty.
        if (shouldShowSearch() && fragmentBackStackIsEmpty()) {
            menuInflated = true
            menuInflater.inflate(MenuResources.menuSearch, menu)
        }
        if (!BuildConfig.isExternalBuild()) {
            menuInflated = true
            menuInflater.inflate(MenuResources.menuDev, menu)
        }
        // True keeps the inflated menu shown; otherwise the superclass decides.
        return if (menuInflated) true else super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        isRunning = false

        super.onDestroy()

        ApiClient.cancelPending(this)
        for (task in tasks) {
            // cancel(false) does not interrupt a running doInBackground, but onCancelled runs in
            // place of onPostExecute.
            task.cancel(false)
        }
        globalStatusBarManager?.unregister()
        // Unregistered last, so EventBus subscribers stay active until the rest of teardown is
        // done.
        EventBus.getDefault().unregister(this)
    }

    override fun shouldShowGlobalStatusBar(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: WazeRefreshEvent) {
        refreshWaze()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIds.menuUpdate -> {
                UpdateManager.getInstance().downloadLatestVersion(this)
                return true
            }

            ResourceIds.menuBugReport -> {
                BugReportActivity.showBugReport(this)
                return true
            }

            ResourceIds.menuSearch -> {
                // Launched through globalNavForResult, so a tab that SearchActivity returns in
                // ARG_SELECTED_TAB is applied by handleGlobalNavResult.
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra(ARG_SELECTED_TAB, globalNavViewModel.currentTab.name)

                // HOME and BROWSE map to their own analytics sources; every other tab is logged as
                // other.
                val source =
                    when (globalNavViewModel.currentTab) {
                        MenuTab.HOME -> SearchSource.home
                        MenuTab.BROWSE -> SearchSource.browse
                        else -> SearchSource.other
                    }
                AppAnalytics.SearchAnalytics.logSearchTapped(source, globalNavViewModel.getSearchSessionId())
                globalNavForResult.launch(intent)

                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        ColorUtils.tintMenu(menu, ContextCompat.getColorStateList(this, ColorRes.menuIconTint))
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        refreshWaze()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under ARG_SHOW_GLOBALNAV, but on restore initGlobalNav reads only IS_SHOWING_NAV,
        // which is written only when the value is true.
        val showMiniPlayer: Boolean = hasGlobalNav()
        outState.putBoolean(ARG_SHOW_GLOBALNAV, showMiniPlayer)
        if (showMiniPlayer) {
            outState.putBoolean(IS_SHOWING_NAV, true)
        } else {
            outState.remove(IS_SHOWING_NAV)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        globalStatusBarManager?.start()
    }

    override fun onStop() {
        super.onStop()
        globalStatusBarManager?.stop()
    }

    override fun onSupportActionModeFinished(mode: ActionMode) {
        super.onSupportActionModeFinished(mode)

        // Clears the field only when the finished mode is the tracked one, so a newer mode started
        // meanwhile is kept.
        if (mode == actionMode) {
            actionMode = null
        }
    }

    override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        actionMode = mode
    }

    protected fun refreshWaze() {
        // Does nothing before STARTED; onResume and the two EventBus subscribers all route through
        // here.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (shouldShowWaze()) {
                WazeSessionManager.reshowWazeBar(this)
            } else {
                // Activities that do not show the bar post the started event instead.
                WazeSessionManager.postWazeStartedEvent()
            }
        }
    }

    override fun setContentView(layoutResID: Int) {
        // Each call replaces the earlier content; contentFrame is set in onCreate, so calling this
        // before super.onCreate throws.
        contentFrame.removeAllViews()
        val inflater = this.layoutInflater
        inflater.inflate(layoutResID, contentFrame)
    }

    fun setToolbarBackgroundColor(@ColorInt color: Int) {
        toolbar.setBackgroundColor(color)
    }

    protected open fun shouldShowSearch(): Boolean {
        return false
    }

    protected open fun shouldShowWaze(): Boolean {
        return false
    }

    fun showAppBar() {
        appBarLayout.visibility = View.VISIBLE
    }

    fun showGlobalNav() {
        globalNavViewModel.showMiniPlayer()
    }

    fun showTabLayout() {
        tabLayout.visibility = View.VISIBLE
    }

    protected open fun goToMainMenuTab(selected: MenuTab, keepActivity: Boolean, showTransition: Boolean, extras: Bundle?) {
        // Unlike the companion helper, this lets subclasses choose keepActivity and showTransition
        // themselves.
        globalNavViewModel.navigateTo(selected, keepActivity, showTransition, extras)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: SessionHolder) {
        refreshWaze()
    }
}
