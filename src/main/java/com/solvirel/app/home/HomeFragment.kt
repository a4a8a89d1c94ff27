/*
 * Shows the home screen as a list of discover modules taken from a HomeScreenController, which is
 * fetched from HomeContentTypeStore by content type name and type. The controller reports loading,
 * errors, item inserts, changes and removals, and readiness through the listener methods. Each of
 * those callbacks rebuilds the module items from the controller's current compilation and hands
 * them to moduleAdapter, either as a full replacement or as a diff. Order matters: onCreate
 * injects and looks up the controller, onViewCreated wires the state view and registers as
 * listener, and onDestroyView unregisters. List updates are ignored until the fragment is resumed,
 * and a resume observer then does a full refresh.
 */
package com.solvirel.app.home

import app.analytics.SolvirelAnalytics
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior
import component.ContentStateView
import app.di3.ServiceLocator
import app.extensions.isDynamicBannerPromo
import javax.inject.Inject
import app.injection2.Log
import app.discover.modules2.DiscoverModule as DiscoverModules
import app.discover.modules2.ModulesFragment
import app.notifications.permission.NotificationPermissionPreferences
import app.resources.AppResourceIds
import app.resources.ResTypeD
import app.resources.ResourceIds
import app.home.PageType
import app.home.StartupPromptViewModel
import app.util3.BuildVersions

class HomeFragment : ModulesFragment(), HomeScreenController.HomeScreenListener {

    @Inject
    lateinit var homeContentTypeStore: HomeContentTypeStore

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    private lateinit var homeScreenController: HomeScreenController

    private var viewModel: StartupPromptViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().inject(this)
        // With no contentType the store key falls back to the name "mixed" and the CONTENT_TYPE
        // page type.
        val contentTypeName = contentType?.name ?: "mixed"
        val contentTypeType = contentType?.type ?: PageType.CONTENT_TYPE.value
        homeScreenController = homeContentTypeStore.getOrCreateStore(contentTypeName, contentTypeType)
        // updateModuleList drops every call made before RESUMED, so this full replace on each
        // resume picks up any changes the controller reported while the fragment was paused or not
        // yet visible.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                updateModuleList(notifyDataSetChanged = true)
            }
        })
    }

    override fun onItemRemoved2(index: Int) {
        Log.debugWithTag("HomeFragment", "onHomeModuleRemoved, index = $index")
        updateModuleList(false)
        // The adapter is notified only when resumed, matching the early return in
        // updateModuleList; otherwise the resume observer's full replace covers the removal.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) moduleAdapter.notifyItemRemoved(index)
    }

    override fun onLoading() {
        // Existing server modules stay on screen during a reload instead of being covered by the
        // loading state.
        if (homeScreenController.hasServerModules()) return
        Log.debugWithTag("HomeFragment", "onApiLoading")
        contentStateView.setState(ContentStateView.ViewState.LOADING)
    }

    override fun onError(failureInformation: FailureInformation) {
        Log.debugWithTag("HomeFragment", "onApiFailure: $failureInformation")
        contentStateView.setContentModel(failureInformation)
    }

    override fun onItemInserted(index: Int) {
        Log.debugWithTag("HomeFragment", "onHomeModuleInserted, index = $index")
        updateModuleList(false)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) moduleAdapter.notifyItemInserted(index)
        // A module inserted at index 0 is scrolled into view, but only if the user was already
        // looking at the first item.
        if (index == 0) scrollToTopIfAtTop()
    }

    override fun onItemChanged(index: Int) {
        Log.debugWithTag("HomeFragment", "onHomeModuleChanged, index = $index")
        updateModuleList(false)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) moduleAdapter.notifyItemChanged(index)
    }

    override fun onContentReady() {
        Log.debugWithTag("HomeFragment", "onHomeLoaded")
        contentStateView.setState(ContentStateView.ViewState.OK_HIDDEN)
        updateModuleList(true)
        // isResumed tells the view model whether the screen is currently in front when prompts are
        // requested.
        viewModel?.showPrompts(isResumed)
    }

    override fun getLayoutResId(): Int = ResTypeD.homeLayout

    /**
     * Intentionally empty: content comes from the controller's callbacks and from the background
     * update started in onStart.
     */
    override fun fetchContent() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(
            this,
            InitializerViewModelFactoryBuilder().apply {
                // requireArguments throws without arguments; newInstance always sets them.
                addInitializer(StartupPromptViewModel::class) { StartupPromptViewModel(requireArguments()) }
            }.build()
        )[StartupPromptViewModel::class.java]

        val innerStateView = view.findViewById<ContentStateViewWithDefaultBehavior>(ResourceIds.contentStateView)
        // The state view's retry action asks the controller to load the home content again.
        innerStateView.setContentStateListener { homeScreenController.retryLoadingHome() }
        contentStateView = innerStateView

        // Registered only after contentStateView is assigned, because onLoading and onError write
        // to it.
        homeScreenController.addListener(this)

        requestNotificationPermission()
    }

    private fun buildModuleItems(modulesResponse: DiscoverCompilation): List<DiscoverModules> {
        val builder = DiscoverModules.DiscoverModuleMetadata.MetadataBuilder(
            contentType,
            getString(AppResourceIds.homeTitle),
            this,
            viewPool,
            SolvirelAnalytics.BookPageAnalytics.BookPageSource.home
        )

        // Turns the compilation into adapter items, using this fragment as the listener and the
        // shared view pool.
        return DiscoverModules.DiscoverModuleFactory2(builder).createModulesForCompilation(modulesResponse, moduleHandlers)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The homepage hero module is refreshed before the superclass handles the new
        // configuration.
        moduleAdapter.refreshModule(DiscoverModule.ModuleType.homepage_hero)
        super.onConfigurationChanged(newConfig)
    }

    private fun updateModuleList(notifyDataSetChanged: Boolean) {
        // Lifecycle states are ordered DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED, so
        // only RESUMED gets past this check.
        if (lifecycle.currentState <= Lifecycle.State.STARTED) return
        val content = homeScreenController.getDiscoverModules2()
        val modules = buildModuleItems(content)
        if (notifyDataSetChanged) {
            moduleAdapter.replaceModules(modules)
        } else {
            moduleAdapter.updateModulesWithDiff(modules)
        }
    }

    private fun scrollToTopIfAtTop() {
        val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // If the layout manager is not a LinearLayoutManager, the list is treated as being at the
        // top. Example: a first completely visible position of 0 scrolls to 0, while 3 leaves the
        // scroll position alone.
        val firstCompletelyVisibleItem =
            linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: run {
                Log.warning("HomeFragment: LinearLayoutManager.mOrientationHelper=null -> assume we are on top")
                0
            }
        if (firstCompletelyVisibleItem == 0)
            recyclerView.scrollToPosition(0)
    }

    override fun onOptionSelected(position: Int) {
        val modules = homeScreenController.getDiscoverModules2()
        // position indexes discoverModules directly, so an out-of-range position throws.
        val selectedModule = modules.discoverModules[position]

        if (selectedModule.isDynamicBannerPromo()) {
            // for a dynamic banner promo only the selected default module is updated
            val contentId = selectedModule.promos[0].id
            homeContentTypeStore.selectDefaultModule(contentId)
        } else
        // show selected module details
            homeScreenController.showModuleAt(position)
    }

    override fun onContentTypeNameSelected(contentTypeName: String) {
        // The request is dropped if the host activity is not a MainMenuActivity.
        val activity = activity as? MainMenuActivity ?: return
        activity.openContentType(contentTypeName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addListener in onViewCreated, so a fragment without a view gets no controller
        // callbacks.
        homeScreenController.removeListener(this)
    }

    override fun onStart() {
        super.onStart()
        // A background refresh of the home modules starts every time the fragment starts.
        homeScreenController.getRepository().updateHomeModulesInBackground()
        com.talsano.surveys.a_2.c("homeScreenVisited")
    }

    private fun requestNotificationPermission() {
        // Request notification permissions
        registerPermissionLauncher()
        val context = requireContext()
        val notificationPreferences = NotificationPermissionPreferences(context)

        // Show permission dialog only on the second app launch
        if (notificationPreferences.launchCounter == 2 && !notificationPreferences.hasBeenShown()) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices
                // are neither asked nor marked. The prompt is marked as shown before launch, so a
                // refusal still counts.
                if (BuildVersions.isAtLeastTiramisu()) {
                    notificationPreferences.markAsShown()
                    requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                when {
                    else -> {
                        // Permission is already granted, so the notification channels are created
                        // right away.
                        SolvirelApp.getInstance().createNotificationChannels()
                    }
                }
            }
        }
    }

    private fun registerPermissionLauncher() {
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    // Channels are created only if the user grants the permission; a refusal does
                    // nothing.
                    SolvirelApp.getInstance().createNotificationChannels()
                }
            }
    }

    companion object {
        fun newInstance(bundle: Bundle): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            // The flag is set before putAll, so a caller's bundle with the same key overrides it.
            args.putBoolean("is_viewpager_fragment", true)
            args.putAll(bundle)
            fragment.arguments = args
            return fragment
        }
    }
}
