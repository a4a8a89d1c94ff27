/*
 * Hosts an AvailableSoonFragment for the document ids passed in the "documents" extra, inside the
 * global-navigation shell with the library tab selected. start builds that intent and launches it
 * for result with request code 20. onCreate injects the navigation graph and then adds the
 * fragment only on a fresh creation, because after recreation the fragment manager restores the
 * fragment it already holds.
 */
package com.solvirel.app.library

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.solvirel.app.ui.GlobalNavActivity
import app.di3.ServiceLocator
import javax.inject.Inject
import app.navigation.destinations.MainMenuNavConfig
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import app.resources.ResTypeD
import app.resources.ResourceIds

class AvailableSoonActivity : GlobalNavActivity(), NavigationGraphHost {

    @Inject
    lateinit var navGraph: MainMenuNavConfig

    override fun getNavigationGraph(): NavigationGraph = navGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navGraph is lateinit, so reading it through getNavigationGraph before this injection
        // throws.
        ServiceLocator.get().inject(this)

        setContentView(ResTypeD.activityAvailableSoon)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(false)

        if (savedInstanceState == null) {
            // The extra is required: an intent built without start's "documents" list throws here.
            val availableSoonIds = intent.getIntegerArrayListExtra("documents")!!
            val fragment = AvailableSoonFragment.newInstance(availableSoonIds)
            supportFragmentManager.beginTransaction().add(ResourceIds.fragmentContainer, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up is handled as a back press, then the call still falls through to super, whose
            // value is returned.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)

    }

    companion object {

        /**
         * Starts this activity for result from the given fragment.
         *
         * @param throttledDocumentIds list of throttledDocumentIds.
         */
        fun start(fragment: Fragment, throttledDocumentIds: List<Int>) {
            val intent = Intent(fragment.activity, AvailableSoonActivity::class.java)
            // The ids are copied into an ArrayList because putIntegerArrayListExtra accepts only
            // that type.
            val documents = ArrayList<Int>()
            documents.addAll(throttledDocumentIds)
            intent.putIntegerArrayListExtra("documents", documents)
            intent.putExtra("ARG_SELECTED_TAB", "LIBRARY")
            intent.putExtra("ARG_SHOW_GLOBALNAV", true)
            fragment.startActivityForResult(intent, 20)
        }
    }

}
