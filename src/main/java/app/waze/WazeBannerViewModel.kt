/*
 * Decides whether the Waze connect banner is shown by combining WazeSessionManager state,
 * developer settings and the devices connected on the Bluetooth headset profile, then reports the
 * result to the WazeView through showRationale or requestPermission. startListening must run
 * first: it registers a Bluetooth link broadcast receiver and this object on the default EventBus,
 * then checks devices once, and stopListening undoes both. Each broadcast or posted event re-runs
 * checkBluetoothDevices on the main thread. The registered, suppressed and bannerVisible flags
 * carry state between those checks, while a() and b() handle the bar being closed and tapped.
 */
package app.waze

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.analytics.SolvirelAnalytics.WazeAnalytics
import app.injection2.Log
import app.injection2.UserManager
import app.model.PaywallTrigger
import app.model.ScreenName
import app.preferences.WazeState
import app.util3.BuildVersions
import com.solvirel.app.SolvirelApp
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.features.DevSettings
import com.waze.sdk.WazeNavigationBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WazeBannerViewModel(private val view: WazeView) : WazeNavigationBar.e_2 {

    /**
     * True between startListening and stopListening; it decides whether unregistering happens and
     * stops queued receiver callbacks from re-checking after listening has ended.
     */
    private var registered: Boolean = false
    /**
     * Set by a RestrictionDialogCase event and cleared by a PlayerViewModel event or by a(); while
     * true, showBanner always takes the hide path.
     */
    private var suppressed: Boolean = false
    /**
     * Tracks whether the banner is currently shown so the shown analytics event is logged once per
     * visible stretch; hideBannerAndReset and startListening reset it.
     */
    private var bannerVisible: Boolean = false
    private val receiver: BluetoothStateReceiver = BluetoothStateReceiver()

    companion object {
        // Shared by all instances; only Bluetooth link connect and disconnect broadcasts trigger a
        // re-check.
        private val bluetoothFilter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
    }

    inner class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Posting defers the check to a later main-looper message, so stopListening may
            // already have run by then; the registered check below covers that case.
            Handler(Looper.getMainLooper()).post {
                // Re-check devices only while still listening
                if (registered) {
                    checkBluetoothDevices()
                }
            }
        }
    }

    /**
     * Order of checks: the view gate first, then the forced path from
     * WazeSessionManager.isWazeAvailable, then a real query of headset-profile connections. On
     * that last path the result arrives later in the ServiceListener, so this method returns
     * before the banner state is decided.
     */
    private fun checkBluetoothDevices() {
        if (!view.shouldShowRationale()) {
            Log.debugWithTag("ReadwellWazeViewModel", "Waze not supported outside of Storyshelf")
            hideBannerAndReset()
            return
        }

        if (WazeSessionManager.isWazeAvailable()) {
            Log.debugWithTag("ReadwellWazeViewModel", "Faking bluetooth or launched from waze. Enabling banner")
            showBanner()
        } else {
            // createPermissionDialog() serves as the Context here; a device without Bluetooth
            // yields a null adapter, which hides the banner.
            val bluetoothAdapter : BluetoothAdapter? = (view.createPermissionDialog().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            if (bluetoothAdapter == null) {
                Log.debugWithTag("ReadwellWazeViewModel", "No bluetooth support. Hiding banner")
                hideBannerAndReset()
                return
            }

            try {
                // The proxy arrives asynchronously through the listener below; a SecurityException
                // thrown by the request itself is caught and hides the banner.
                bluetoothAdapter.getProfileProxy(
                    view.createPermissionDialog(),
                    object : BluetoothProfile.ServiceListener {
                        override fun onServiceConnected(profile: Int, profileProxy: BluetoothProfile) {
                            // Below Android 12 no runtime permission is needed to list connected
                            // devices, and from Android 12 BLUETOOTH_CONNECT must be granted.
                            // Without it the proxy is closed and the banner state is left as it
                            // was.
                            if (!BuildVersions.isAtLeastS() || ContextCompat.checkSelfPermission(SolvirelApp.getInstance(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                                // The developer choice "Any bluetooth device" accepts the first
                                // connected device, and any other choice accepts only car-audio or
                                // hands-free device classes. Example: with any other choice,
                                // connected headphones alone give a null device and the banner is
                                // hidden.
                                val device = if (DevSettings.Features.wazeBluetoothDetection.choice == "Any bluetooth device") {
                                    profileProxy.connectedDevices.firstOrNull()
                                } else {
                                    profileProxy.connectedDevices.firstOrNull { device ->
                                        Log.verbose("ReadwellWazeViewModel", "Checking device with class ${device.bluetoothClass.deviceClass}")
                                        device.bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                                            || device.bluetoothClass.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE
                                    }
                                }

                                // The proxy is closed on both branches of this callback, before
                                // the banner is updated.
                                bluetoothAdapter.closeProfileProxy(profile, profileProxy)

                                if (device != null) {
                                    Log.debugWithTag("ReadwellWazeViewModel", "Found valid connected device: ${device.name}. Showing banner")
                                    showBanner()
                                } else {
                                    Log.debugWithTag("ReadwellWazeViewModel", "No valid connected devices. Hiding banner")
                                    hideBannerAndReset()
                                }
                            } else {
                                bluetoothAdapter.closeProfileProxy(profile, profileProxy)
                            }
                        }

                        // Losing the profile service is treated the same as finding no valid
                        // device.
                        override fun onServiceDisconnected(profile: Int) {
                            hideBannerAndReset()
                        }
                    },
                    BluetoothProfile.HEADSET
                )
            } catch (exception: SecurityException) {
                Log.errorWithTag("ReadwellWaze", "Unable to get profile proxy.")
                hideBannerAndReset()
            }
        }
    }

    /**
     * The first dismissal only records a persistent flag, and any dismissal after that calls
     * finishView.
     */
    private fun handleDismissal() {
        if (WazeState.INSTANCE.isDismissedPreviously()) {
            view.finishView()
        } else {
            WazeState.INSTANCE.setDismissedPreviously(true)
        }
    }

    /**
     * Every hide path runs through here; clearing bannerVisible makes the next successful
     * showBanner log its shown event again.
     */
    private fun hideBannerAndReset() {
        bannerVisible = false
        view.requestPermission()
    }

    private fun showBanner() {
        // Shows only while the session banner is not dismissed and no RestrictionDialogCase event
        // is in effect; otherwise it falls back to the hide path.
        if (WazeSessionManager.isBannerVisible() && !suppressed) {
            view.showRationale()

            if (!bannerVisible) {
                // The connect event is logged only when UserManager reports isPmp and the view
                // reports the permission as not granted; every other combination logs the
                // subscribe-to-connect event.
                if (UserManager.getInstance().isPmp && !view.isPermissionGranted()) {
                    WazeAnalytics.WAZE_CONNECT_BANNER_SHOWN.logTapped()
                } else {
                    WazeAnalytics.WAZE_SUBSCRIBE_TO_CONNECT_BANNER_SHOWN.logTapped()
                }

                bannerVisible = true
            }
        } else {
            hideBannerAndReset()
        }
    }

    /**
     * On close: marks the banner dismissed for the session, logs the dismissal, applies the
     * dismissal rule, hides, clears suppressed and returns true to the caller.
     */
    override fun a(): Boolean {
        Log.infoWithTag("ReadwellWaze", "Navigation bar closed")
        WazeSessionManager.markBannerDismissed()
        WazeAnalytics.WAZE_CONNECT_BANNER_DISMISSED.logTapped()

        handleDismissal()
        hideBannerAndReset()
        suppressed = false
        return true
    }

    /**
     * On tap: when the accepted-terms flag read by isWazeDismissed is set, connects the SDK with
     * the view's presenter as callback; otherwise hands over to view.onPermissionGranted.
     */
    override fun b() {
        Log.infoWithTag("ReadwellWaze", "Waze SDK is starting. Has permission ${WazeSessionManager.isWazeDismissed()}")
        WazeAnalytics.WAZE_CONNECT_BANNER_TAPPED.logTapped()

        if (WazeSessionManager.isWazeDismissed()) {
            WazeSessionManager.connectWaze(view.getPresenter())
        } else {
            view.onPermissionGranted()
        }
    }

    /**
     * Persists the permanent banner dismissal and removes the bar through
     * WazeSessionManager.dismissWazeBar.
     */
    fun startWazeSdk() {
        WazeSessionManager.dismissWazeBar(view.createPermissionDialog())
    }

    fun onSubscribeBannerDismissed() {
        WazeAnalytics.WAZE_SUBSCRIBE_TO_CONNECT_BANNER_DISMISSED.logTapped()
        WazeSessionManager.markBannerDismissed()
        hideBannerAndReset()
    }

    /**
     * Opens the account flow from the home screen with a subscription offer and the START_WAZE
     * paywall trigger.
     */
    fun onSubscribeBannerTapped() {
        WazeAnalytics.WAZE_SUBSCRIBE_TO_CONNECT_BANNER_TAPPED.logTapped()
        AccountFlowActivity.AccountFlowBuilder(view.createPermissionDialog(), ScreenName.HOME)
            .setOfferSubscription(true)
            .setFlowAction(PaywallTrigger.START_WAZE)
            .start()
    }

    /**
     * When the banner is already dismissed for the session, it only hides the bar. Otherwise it
     * registers the receiver and the EventBus subscriber and runs an initial check, so devices
     * that are already connected count.
     */
    fun startListening() {
        if (WazeSessionManager.isBannerVisible()) {
            registered = true
            bannerVisible = false
            EventBus.getDefault().register(this)

            // From Android 14 the receiver is registered with an explicit export flag; older
            // versions use the overload without flags.
            if (BuildVersions.isAtLeastU()) {
                view.createPermissionDialog().registerReceiver(receiver, bluetoothFilter, Context.RECEIVER_EXPORTED)
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                view.createPermissionDialog().registerReceiver(receiver, bluetoothFilter)
            }

            checkBluetoothDevices()
        } else {
            WazeSessionManager.hideWazeBar(view.createPermissionDialog())
        }
    }

    /**
     * Unregisters only what startListening registered; a second call, or one without a prior
     * start, only clears the flag.
     */
    fun stopListening() {
        if (registered) {
            view.createPermissionDialog().unregisterReceiver(receiver)
            EventBus.getDefault().unregister(this)
        }
        registered = false
    }

    /**
     * Posted by WazeSessionManager.reshowWazeBar: lifts the suppression and re-evaluates devices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayerViewModel) {
        suppressed = false
        checkBluetoothDevices()
    }

    /**
     * Posted by WazeSessionManager.postWazeStartedEvent: suppresses the banner until a later
     * PlayerViewModel event or a().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RestrictionDialogCase) {
        suppressed = true
        hideBannerAndReset()
    }

    /**
     * Forwards the CoreModule event to view.onPermissionDenied without changing any flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CoreModule) {
        view.onPermissionDenied()
    }
}
