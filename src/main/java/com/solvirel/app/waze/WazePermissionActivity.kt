package com.solvirel.app.waze

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.di3.ServiceLocator
import app.navigation.destinations.WazePermissionNavigator
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import app.waze.WazeSessionManager
import com.solvirel.app.R

/**
 * Asks the user to allow the Waze connection. Allowing stores the acceptance and ends with
 * RESULT_OK; declining or going back ends with RESULT_CANCELED.
 */
class WazePermissionActivity : FragmentActivity(), NavigationGraphHost {

    @JvmField
    var stateHolder: WazePermissionNavigator? = null

    override fun getNavigationGraph(): NavigationGraph = stateHolder ?: WazePermissionNavigator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().inject(this)
        setContentView(R.layout.waze_permission)
        findViewById<View>(R.id.waze_permission_accept)!!.setOnClickListener { accept() }
        findViewById<View>(R.id.waze_permission_decline)!!.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun accept() {
        WazeSessionManager.enableSdkFlag()
        // Opened from Waze itself, the banner that offers Waze is no longer needed.
        if (intent.getBooleanExtra(EXTRA_FROM_WAZE, false)) {
            WazeSessionManager.postWazeStartedEvent()
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_FROM_WAZE = "from_waze"

        @JvmStatic
        fun newIntent(context: Context, fromWaze: Boolean): Intent =
            Intent(context, WazePermissionActivity::class.java).putExtra(EXTRA_FROM_WAZE, fromWaze)
    }
}
