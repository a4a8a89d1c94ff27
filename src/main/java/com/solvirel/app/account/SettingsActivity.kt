/*
 * Hosts the settings screens. On a fresh start it logs an analytics event and puts the top
 * settings fragment in the container, and it exposes the injected navigation graph. Results from
 * the child started with request code 9 are mapped through ResultCode to either pass the result
 * back and finish, or open the help center's contact page.
 */
package com.solvirel.app.account

import app.analytics.SolvirelAnalytics as AppAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.solvirel.app.ui.GlobalNavActivity
import com.solvirel.presentation.settings.fragment.SettingsTopFragment
import app.di3.ServiceLocator
import graphs.SettingsNavigationGraph
import javax.inject.Inject
import app.injection2.Log
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import app.resources.AppResourceIds
import resources.LayoutIds
import app.resources.ResourceIds

class SettingsActivity : GlobalNavActivity(), NavigationGraphHost {

    @Inject
    lateinit var navGraph: SettingsNavigationGraph

    init {
        // Injection runs in the constructor, so navGraph is set before getNavigationGraph can be
        // called.
        ServiceLocator.get().inject(this)
    }

    override fun getNavigationGraph(): NavigationGraph = navGraph

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9) {
            Log.verbose(TAG, "onActivityResult: request to cancel with resultCode ${SettingsActivity.ResultCode.fromCode(resultCode)}")
            // fromCode maps by ordinal, so resultCode 10 gives RESULT_CONTACT. Ordinals 0 and 1,
            // and out-of-range codes that give null, fall to the else branch.
            when (SettingsActivity.ResultCode.fromCode(resultCode)) {
                ResultCode.RESULT_STAY, ResultCode.RESULT_CANCEL, ResultCode.RESULT_PAUSE, ResultCode.RESULT_LITE, ResultCode.RESULT_EXTEND -> {
                    setResult(resultCode)
                    finish()
                }
                ResultCode.RESULT_CONTACT -> HelpCenterActivity.startHelpCenterWithContactUs(this, true)
                ResultCode.RESULT_OPEN_DOC, ResultCode.RESULT_OPEN_BROWSE, ResultCode.RESULT_OPEN_INTEREST -> {
                    // Unlike the group above, these codes also forward the intent data to the
                    // caller.
                    setResult(resultCode, data)
                    finish()
                }
                else -> Log.infoWithTag(TAG, "No matching Result code in onActivityResult")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activitySettings)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(AppResourceIds.settingsTitle)
        // After recreation the fragment manager restores the fragment itself, so neither it nor
        // the analytics event is repeated.
        if (savedInstanceState == null) {
            AppAnalytics.SettingsAnalytics.logSettingsOpened()
            supportFragmentManager.beginTransaction().replace(ResourceIds.fragmentContainer, SettingsTopFragment()).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * code defaults to -1 and holds a resource id for four entries, but fromCode ignores it and
     * uses the ordinal.
     */
    enum class ResultCode(val code: Int = -1) {
        RESULT_LOG_IN,
        RESULT_LOGGED_OUT,
        RESULT_OPEN_DOC,
        RESULT_OPEN_BROWSE,
        RESULT_OPEN_INTEREST,
        RESULT_CANCEL(AppResourceIds.resultCancel),
        RESULT_STAY,
        RESULT_PAUSE(AppResourceIds.resultPause),
        RESULT_LITE(AppResourceIds.resultLite),
        RESULT_EXTEND(AppResourceIds.resultExtend),
        RESULT_CONTACT;

        companion object {
            fun fromCode(code: Int): ResultCode? = if (code < 0 || code >= values().size) null else values()[code]
        }
    }

    companion object {
        private val TAG: String = "SettingsActivity"
    }
}
