/*
 * Hosts a single share-quote pager screen. It supplies a navigation graph whose container is the
 * activity's fragment container and whose type sets, extras map and destination handler are all
 * empty or null. It sets up the action bar with an up indicator and title, and adds the pager
 * fragment on first creation. The Up button goes to the back dispatcher rather than to parent
 * navigation.
 */
package com.solvirel.app.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.solvirel.presentation.share_quote.ShareQuotePagerFragment
import app.resid.DrawableIds
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import app.resources.AppResourceIds
import app.resources.ResourceIds
import routing.DestinationHandler

class ShareQuoteActivity : GlobalNavActivity(), NavigationGraphHost {

    private val fragmentContainerId = ResourceIds.fragmentContainer

    override fun getNavigationGraph(): NavigationGraph =
        object : NavigationGraph {
            override val containerId = fragmentContainerId
            override val extras: Map<Class<*>, (Fragment) -> Unit> = mapOf()
            override val allowedTypes: Set<Class<*>> = setOf()
            private val blockedTypes: Set<Class<*>> = setOf()
            override val navigationNode: DestinationHandler? = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the theme provides no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(DrawableIds.actionBarIcon)
        supportActionBar!!.setTitle(getString(AppResourceIds.shareQuoteTitle))
        findViewById<View>(fragmentContainerId)?.let {
            // This runs only on a fresh start. After recreation the fragment manager restores the
            // fragment it already added, so adding it again would stack a duplicate.
            if (savedInstanceState == null) {
                showShareQuoteFragment()
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    private fun showShareQuoteFragment() {
        val fragment = ShareQuotePagerFragment().apply {
            arguments = intent.extras
        }
        supportFragmentManager.beginTransaction()
            .add(fragmentContainerId, fragment)
            .commit()
    }
}
