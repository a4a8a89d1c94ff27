/*
 * Takes the incoming verification link and checks which activities are already open to decide
 * between navigation and the home page. The view model's callback finishes this activity, so
 * onCreate sets it before any navigation starts and onDestroy clears it. The navigation graph
 * offered here is empty, with no container, launcher, destinations or extras.
 */
package com.solvirel.app.account

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.auth0.android.provider.AuthenticationActivity
import com.solvirel.app.ActivityLifecycleMonitor
import account.settings.NavigationViewModel
import destination.DestinationHandler
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost

/**
 * Receives the email verification deeplink. When other activities are open, redirect flags are
 * stored in preferences and navigation is launched; otherwise the home page is opened.
 */
class EmailVerificationDeeplinkInterceptorActivity: AppCompatActivity(), NavigationGraphHost {

    lateinit var viewModel: NavigationViewModel

    override fun getNavigationGraph(): NavigationGraph = object : NavigationGraph {

        override val containerId: Int get() = 0

        override val launcher: DestinationHandler? get() = null

        override val destinations: Set<Any> get() = emptySet()

        override val extras: Map<String, Any?> get() = emptyMap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer {
                NavigationViewModel()
            }
        })[NavigationViewModel::class.java]
        viewModel.callback = {
            finish()
        }

        val activities = ActivityLifecycleMonitor.getInstance().activities
        // The count covers every activity the monitor tracks, and any size of 2 or more picks the
        // second branch unless the sign-in activity is also found.
        val isNestedActivityAbove = activities.size > 1
        val isRegistrationFlowPresent = activities.any { it is AuthenticationActivity }

        // Each flag below is stored in this private preferences file through its own edit and
        // asynchronous apply.
        val preferences = getSharedPreferences("email_verification_redirect_prefs_file", Context.MODE_PRIVATE)
        // The sign-in flow is open underneath, so the account flow also has to pick up the redirect.
        if (isRegistrationFlowPresent) {
            preferences.edit().putBoolean("prefs_key_redirect_activity_monitor", true).apply()
            preferences.edit().putBoolean("prefs_key_redirect_account_flow_activity", true).apply()
            viewModel.launchNavigation()
        } else if (isNestedActivityAbove) {
            // Without the sign-in activity, only the activity monitor flag is set before
            // navigation starts.
            preferences.edit().putBoolean("prefs_key_redirect_activity_monitor", true).apply()
            viewModel.launchNavigation()
        } else {
            // With no other activities open, no flags are stored and the view model opens the
            // fixed home address instead.
            viewModel.openDeeplink("https://www.home.example/")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the lambda so the view model, which can outlive this activity, no longer holds a
        // reference to it.
        viewModel.callback = null
    }
}
