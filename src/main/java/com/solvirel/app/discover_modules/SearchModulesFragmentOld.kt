/*
 * Shows discover modules and turns the activity toolbar's search view into the way into
 * SearchActivity. onViewCreated finds the toolbar search view and its title, and wires a click on
 * the view to openSearch. openSearch starts a search session, logs the tap and launches
 * SearchActivity through the activity's globalNavForResult. onStart and onStop show and hide that
 * toolbar view, and register and unregister the fragment on the default EventBus. Loaded modules
 * are also saved to the view model.
 */
package com.solvirel.app.discover_modules

import app.analytics.SolvirelAnalytics.SearchAnalytics
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.solvirel.app.search.SearchActivity
import com.solvirel.app.ui.GlobalNavActivity
import org.greenrobot.eventbus.EventBus
import app.discover.modules2.DiscoverModule
import app.discover.modules2.ModulesFragment
import app.discover.modules2.SearchModulesViewModel
import app.resources.AppResourceIds
import app.resources.ResourceIds
import app.view.util.ViewUtils

class SearchModulesFragmentOld : ModulesFragment() {


    private val service: EventBus by lazy { EventBus.getDefault() }
    private val viewModel: SearchModulesViewModel by viewModels()

    /**
     * Looked up from the activity toolbar in onViewCreated; null before that or if the id is not
     * found.
     */
    private var toolbarView : View? = null
    private var toolbarTitle : TextView? = null

    private fun openSearch() {
        // Returns before a session is started or the activity is cast when the fragment is
        // detached.
        if (isDetached) {
            return
        }
        val session = viewModel.startSearchSession()
        val activity = activity as GlobalNavActivity
        SearchAnalytics.logSearchTapped(SearchAnalytics.SearchSource.browse, session)
        val intent = Intent(activity, SearchActivity::class.java)
        intent.putExtra("ARG_SELECTED_TAB", activity.currentTab.name)
        activity.globalNavForResult.launch(intent)
    }

    override fun onModulesLoaded(modules: List<DiscoverModule>) {
        super.onModulesLoaded(modules)
        viewModel.saveModules(modules)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change, reattaches the adapter and layout manager to the recycler
        // view, then signals a full data set change so every item rebinds.
        recyclerView.apply {
            adapter = moduleAdapter
            layoutManager = this@SearchModulesFragmentOld.layoutManager
        }
        moduleAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        toolbarView?.let { it.visibility = View.VISIBLE; ViewUtils.setAccessibilityImportant(it) }
        service.register(this)
    }

    override fun onStop() {
        super.onStop()
        toolbarView?.let { ViewUtils.hide(it) }
        service.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val activity = activity as GlobalNavActivity
        toolbarView = activity.toolbar.findViewById(ResourceIds.toolbarSearch)
        toolbarTitle = toolbarView?.findViewById(ResourceIds.toolbarSearchText)

        toolbarView?.setOnClickListener {
            openSearch()
        }

        toolbarTitle?.setText(AppResourceIds.toolbarSearchTitle)
    }
}
