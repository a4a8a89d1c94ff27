/*
 * Activity that shows the notification inbox inside the global navigation shell. It supplies the
 * injected `ReadingTabRules` as its navigation graph and treats the action-bar up button as back.
 */
package com.solvirel.app.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.di3.ServiceLocator
import app.inbox.InboxFragment
import app.navigation.destinations.ReadingTabRules
import app.resources.ResourceIds
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import javax.inject.Inject

class NotificationCenterActivity : GlobalNavActivity(), NavigationGraphHost {
    @Inject
    lateinit var navGraph: ReadingTabRules
    private val fragmentContainerId = ResourceIds.fragmentContainer

    private fun addInboxFragment() {
        // The inbox's superclass (CollectionFragment) reads its arguments on create.
        val figTree = InboxFragment().apply { arguments = Bundle() }
        supportFragmentManager
                .beginTransaction()
                .add(fragmentContainerId, figTree)
                .commit()
    }

    override fun getNavigationGraph(): NavigationGraph {
        return navGraph
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows `super.onCreate`, so `navGraph` is unset while the superclass's
        // creation runs.
        ServiceLocator.get().inject(this)

        // The `!!` throws if the theme gives this activity no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The inbox is only added when the inflated layout has the fragment container.
        if (findViewById<View>(fragmentContainerId) != null) {
            // On re-creation the fragment manager restores the fragment it already holds. Adding
            // another one would stack a duplicate inbox.
            if (savedInstanceState != null) {
                // No need to restore the inbox fragment
                return
            }

            addInboxFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returning true below marks the up press as handled, so the superclass never sees it.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }
}
