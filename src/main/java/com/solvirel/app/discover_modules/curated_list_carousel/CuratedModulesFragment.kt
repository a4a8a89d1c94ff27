/*
 * Shows the discover modules of one curated collection and adds a share action and a scrolling
 * title to them. Other screens open it through launch, which builds a ModulesActivity intent
 * carrying the collection and a request for that collection's modules. onCreate must read the
 * collection from the arguments first, because the menu, share and title code all use it. Each
 * time the base class delivers modules, their documents are checked and an available-soon
 * analytics event may be logged.
 */
package com.solvirel.app.discover_modules.curated_list_carousel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics.SolvirelAnalytics as AppAnalytics
import app.browse.CuratedModulesViewModel
import app.discover.modules2.DiscoverModule
import app.discover.modules2.ModulesFragment
import app.extensions.buildCreditMaps
import app.extensions.containsAvailableSoon
import app.globalnav.GlobalNavHelper
import app.injection2.UserManager
import app.resources.R
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.discover_modules.ModulesActivity
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.app.ui.ScrollingTitleManager

class CuratedModulesFragment : ModulesFragment() {

    companion object {

        fun launch(activity: Activity, collection: CollectionLegacy) {
            // The modules request is keyed by the collection's serverId, and the whole collection
            // object is also handed to the builder.
            val fragmentArgs = ModulesActivity.Builder(activity, ApiRequest.CollectionModulesRequest.create(collection.serverId))
                .collection(collection).build()

            // FLAG_ACTIVITY_NO_HISTORY keeps the opened activity out of the back stack once the
            // user leaves it.
            val intent = fragmentArgs
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

            GlobalNavHelper.startActivityWithNav(activity, intent, false)
        }
    }

    private val viewModel: CuratedModulesViewModel by viewModels()

    private lateinit var collection: CollectionLegacy

    private var titleHelper: ScrollingTitleManager? = null

    /**
     * Flattens every module's documents into one list, so one available-soon check and one set of
     * credit maps cover the whole page; at most one event is logged per call, with a null user id
     * when nobody is signed in.
     */
    private fun trackAvailableDocuments(modules: List<DiscoverModule>) {
        val taggedDocsList = mutableListOf<Document>()
        modules.forEach {
            val currentDocList = it.apiModule.documents
            taggedDocsList.addAll(currentDocList)
        }
        if (taggedDocsList.containsAvailableSoon()) {
            AppAnalytics.AvailableSoonAnalytics.logView(
                AppAnalytics.AvailableSoonAnalytics.AvailableSoonEvent.CURATED_LIST_AVAILABLE_SOON_VIEW,
                UserManager.getCurrentUserIdOrNull(),
                taggedDocsList.buildCreditMaps()
            )
        }
    }

    override fun onModulesLoaded(modules: List<DiscoverModule>) {
        super.onModulesLoaded(modules)
        // Runs after the base handling, and again on every load, so a reload logs again.
        trackAvailableDocuments(modules)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        requireArguments().apply {
            // The !! throws if the argument is absent; the lateinit field must be set here, before
            // the menu or view callbacks read it.
            collection = getParcelable<CollectionLegacy>("collection")!!
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The hide happens before inflating collection_fragment, so it touches only an action_add
        // that is already in the menu, not one that this inflate adds.
        menu.findItem(R.id.action_add)?.isVisible = false
        inflater.inflate(R.menu.collection_fragment, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                viewModel.shareCollection(collection.serverId, collection.creatorId)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast passes null when the host activity is not a GlobalNavActivity.
        titleHelper = ScrollingTitleManager(collection.title, activity as? GlobalNavActivity)
        titleHelper?.attachToRecyclerView(recyclerView)
    }
}
