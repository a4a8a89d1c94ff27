/*
 * Builds the banner in code: a horizontal row holding a message that stretches to fill the width
 * and a decline button, hidden at first. The view model created with this fragment decides when
 * the banner shows, and it listens only between onStart and onStop. Through the view callbacks,
 * showRationale shows the banner and requestPermission hides it. onPermissionGranted opens
 * WazePermissionActivity, and only a RESULT_OK from that screen connects through
 * WazeSessionManager. Connection and disconnection events, a denial and finishView are each passed
 * on to WazeSessionManager with the hosting activity.
 */
package com.solvirel.app.waze

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.resid.ColorRes
import app.waze.WazeBannerViewModel
import app.waze.WazeSessionManager
import app.waze.WazeView
import app.waze.sdk.WazeSdkCallback
import com.solvirel.app.R
import com.solvirel.app.build.BuildConfig

/**
 * The Waze bar that WazeSessionManager adds to an activity: a banner offering the Waze connection,
 * shown and hidden by its WazeBannerViewModel while the fragment is started.
 */
class WazeBarFragment : Fragment(), WazeView, WazeSdkCallback {

    /**
     * This is created during construction with this fragment as its view, before any view exists,
     * so the view model must not touch the view until the callbacks arrive.
     */
    private val viewModel: WazeBannerViewModel = WazeSessionManager.createViewModel(this)

    /**
     * Registering in a field initialiser happens before the fragment is created, which the
     * activity result API requires. A cancelled or declined permission screen leaves the
     * connection untouched.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            WazeSessionManager.connectWaze(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val message = TextView(context).apply {
            setText(R.string.waze_permission_message)
            setOnClickListener { viewModel.b() }
        }
        val close = Button(context).apply {
            setText(R.string.waze_permission_decline)
            setOnClickListener { viewModel.a() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(ContextCompat.getColor(context, ColorRes.wazeBannerColor))
            addView(message, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(close)
            // The banner starts GONE, and showRationale later makes it visible.
            visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.startListening()
    }

    override fun onStop() {
        // Listening stops before super.onStop, the mirror of starting after super.onStart, so the
        // view model never listens outside the started state.
        viewModel.stopListening()
        super.onStop()
    }

    override fun onPermissionGranted() {
        // The permission screen opens with fromWaze false, so accepting there doesn't post the
        // started event itself. The connection happens in the result callback instead.
        permissionLauncher.launch(WazePermissionActivity.newIntent(requireContext(), false))
    }

    /**
     * Only the PREMIUM brand flavour gets the rationale banner.
     */
    override fun shouldShowRationale(): Boolean = BuildConfig.brandFlavor == BuildConfig.BrandFlavor.PREMIUM

    override fun showRationale() {
        // view is null before onCreateView and after the view is destroyed, and then the ?. call
        // does nothing.
        view?.visibility = View.VISIBLE
    }

    override fun requestPermission() {
        view?.visibility = View.GONE
    }

    override fun isPermissionGranted(): Boolean = WazeSessionManager.isWazeDismissed()

    override fun onPermissionDenied() {
        WazeSessionManager.hideWazeBar(requireActivity())
    }

    override fun getPresenter(): WazeSdkCallback = this

    override fun createPermissionDialog(): AppCompatActivity = requireActivity() as AppCompatActivity

    override fun finishView() {
        WazeSessionManager.dismissWazeBar(requireActivity())
    }

    override fun onConnected() {
        WazeSessionManager.postWazeStartedEvent()
    }

    override fun onDisconnected(reason: Int) {
        // activity is null once the fragment is detached, and then the bar isn't shown again.
        activity?.let { WazeSessionManager.reshowWazeBar(it) }
    }
}
