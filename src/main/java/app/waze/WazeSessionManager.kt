/*
 * A process-wide holder of the Waze bar and SDK session. It adds and removes the bar fragment,
 * keeps in-memory banner-dismissed and SDK-requested flags alongside persisted WazeState flags,
 * and creates, reuses and tears down the single b_2 instance. WazeBannerViewModel and
 * WazeCommunicator read and change this state, and reshowWazeBar and postWazeStartedEvent reach
 * the view model only through EventBus events. sdkRequested is set by connectWaze and cleared only
 * by resetSession; while it is set, hideWazeBar leaves the bar in place.
 */
package app.waze

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.injection2.Log
import app.preferences.WazeState
import app.resid.ColorRes
import app.resources.ResourceIds
import app.util3.BuildVersions
import app.util3.IntentUtils
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.features.DevSettings
import com.solvirel.app.waze.WazeBarFragment
import com.waze.sdk.b_2
import com.waze.sdk.c_2
import app.waze.sdk.WazeSdkCallback
import org.greenrobot.eventbus.EventBus

object WazeSessionManager {

    /**
     * Starts from the persisted permanent dismissal when the object is first used; session calls
     * later change it without persisting.
     */
    private var bannerDismissed: Boolean = WazeState.INSTANCE.isBannerPermanentlyDismissed()
    private var sdkRequested: Boolean = false
    private var wazeSdk: b_2? = null
    private var fakeBluetoothEnabled: Boolean = false

    @JvmStatic
    fun showWazeBar(activity: FragmentActivity) {
        addWazeBar(activity)
    }

    @JvmStatic
    fun hideWazeBar(activity: FragmentActivity) {
        // The bar is kept once the SDK has been requested
        if (!sdkRequested) {
            val fragment = activity.supportFragmentManager.findFragmentByTag("SolvirelWazeBar")
            if (fragment != null) {
                activity.supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
            // Set only inside this branch, so once the bar is removed addWazeBar and
            // isBannerVisible treat the banner as gone for the session.
            bannerDismissed = true
        }
    }

    @JvmStatic
    fun dismissWazeBar(activity: FragmentActivity) {
        // The persistent flag is written even when sdkRequested keeps the bar on screen.
        WazeState.INSTANCE.setBannerPermanentlyDismissed(true)
        hideWazeBar(activity)
    }

    @JvmStatic
    fun addWazeBar(activity: FragmentActivity, bundle: Bundle? = null) {
        // Adds the bar only when it is not dismissed, the fragment manager has not saved state (a
        // commit after that throws), no fragment with the tag exists and the flavor is premium.
        // The tag lookup prevents duplicates.
        if (!bannerDismissed && !activity.supportFragmentManager.isStateSaved && activity.supportFragmentManager.findFragmentByTag("SolvirelWazeBar") == null && BuildConfig.brandFlavor == BuildConfig.BrandFlavor.PREMIUM) {

            val solvirelWazeBarFragment = WazeBarFragment()
            solvirelWazeBarFragment.arguments = bundle
            activity.supportFragmentManager.beginTransaction()
                    .add(
                            ResourceIds.wazeBarContainer,
                            solvirelWazeBarFragment, "SolvirelWazeBar")
                    .commit()
        }
    }

    @JvmStatic
    fun reshowWazeBar(activity: FragmentActivity) {
        if (!bannerDismissed) {
            val fragment = activity.supportFragmentManager.findFragmentByTag("SolvirelWazeBar")
            // A missing bar is added again; an existing one gets a PlayerViewModel event, so
            // listening view models lift suppression and re-check devices.
            if (fragment !is WazeBarFragment) {
                addWazeBar(activity)
            } else {
                EventBus.getDefault().post(PlayerViewModel())
            }
        }
    }

    @JvmStatic
    fun postWazeStartedEvent() {
        EventBus.getDefault().post(RestrictionDialogCase())
    }

    fun isWazeAvailable(): Boolean {
        // True when the developer choice or setFakeBluetooth forces it, and only for the premium
        // flavor; WazeBannerViewModel then shows the banner without querying Bluetooth.
        return (isFakeBluetooth() || fakeBluetoothEnabled) && BuildConfig.brandFlavor == BuildConfig.BrandFlavor.PREMIUM
    }

    private fun isFakeBluetooth(): Boolean {
        return DevSettings.Features.wazeBluetoothDetection.choice == "Fake bluetooth"
    }

    fun setFakeBluetooth(isFakeBluetooth: Boolean) {
        fakeBluetoothEnabled = isFakeBluetooth
    }

    fun isWazeDismissed(): Boolean {
        // Reads the accepted-terms flag that enableSdkFlag writes.
        return WazeState.INSTANCE.hasAcceptedTerms()
    }

    fun isBannerVisible(): Boolean {
        return !bannerDismissed
    }

    /**
     * Called on SDK disconnect: hides the banner for the session, clears sdkRequested so the next
     * connectWaze can create an SDK, and releases the current one.
     */
    fun resetSession() {
        bannerDismissed = true
        sdkRequested = false
        disconnectSdk()
    }

    @JvmStatic
    fun resetBannerState() {
        // Clears both the persisted and the session dismissal, so the next addWazeBar can add the
        // bar again.
        WazeState.INSTANCE.setBannerPermanentlyDismissed(false)
        bannerDismissed = false
    }

    fun markBannerDismissed() {
        bannerDismissed = true
    }

    fun createWazeIntent(context: Context): Intent {
        return IntentUtils.createSplashIntent(context, false).apply {
            putExtra("show_waze", true)
        }
    }

    fun isSdkRequested(): Boolean {
        return sdkRequested
    }

    private fun buildBannerConfig(context: Context): c_2 {
        // From Android 12 a PendingIntent must state its mutability, and FLAG_UPDATE_CURRENT makes
        // a repeat call with the same request code replace the extras of the existing intent.
        val flags =
            if (BuildVersions.isAtLeastS()) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else PendingIntent.FLAG_UPDATE_CURRENT

        // From Android 14 the options bundle lets the PendingIntent start its activity from the
        // background; older versions pass an empty bundle.
        val bundle = if (BuildVersions.isAtLeastU()) {
            ActivityOptions.makeBasic().apply {
                setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
            }.toBundle()
        } else {
            Bundle()
        }
        // Wraps the splash intent that carries show_waze=true; this PendingIntent and the banner
        // color go into the c_2 builder chain below.
        val callbackIntent = PendingIntent.getActivity(
            context,
            23,
            WazeSessionManager.createWazeIntent(context),
            flags,
            bundle,
        )

        return c_2.b_2()
            .b(
                ContextCompat.getColor(
                    context,
                    ColorRes.wazeBannerColor
                )
            )
            .a(callbackIntent)
            .c()
    }
    /**
     * Works only while a b_2 instance is held; otherwise it logs a warning and does nothing.
     */
    fun openWaze() {
        if (wazeSdk != null) {
            wazeSdk?.s()
        } else {
            Log.warning("Waze is not connected, so Waze cannot be opened through the SDK")
        }
    }

    fun connectWaze(wazeSdkCallback: WazeSdkCallback): b_2? {
        // A new instance is created only when b_2.y returns true, no request is pending, wazeSdk
        // is null or its i() returns false, and the flavor is premium. sdkRequested is set on
        // every call, so a second call before resetSession returns the existing instance, or null,
        // without creating one.
        if (b_2.y(SolvirelApp.getInstance()) && !sdkRequested) {
            if (wazeSdk == null || !wazeSdk!!.i()) {
                if (BuildConfig.brandFlavor == BuildConfig.BrandFlavor.PREMIUM) {
                    wazeSdk = b_2.x(
                        SolvirelApp.getInstance(),
                        buildBannerConfig(SolvirelApp.getInstance()),
                        wazeSdkCallback,
                    )
                }
            }
        }
        sdkRequested = true
        return wazeSdk
    }

    @JvmStatic
    fun getWazeSdk(): b_2? {
        return wazeSdk
    }

    /**
     * Releases the instance and clears the reference but leaves sdkRequested set; only
     * resetSession clears both.
     */
    @JvmStatic
    fun disconnectSdk() {
        wazeSdk?.f()
        wazeSdk = null
    }

    fun enableSdkFlag() {
        WazeState.INSTANCE.setAcceptedTerms(true)
    }

    /**
     * Each call builds a new view model, and none is cached here.
     */
    fun createViewModel(view: WazeView): WazeBannerViewModel {
        return WazeBannerViewModel(view)
    }
}
