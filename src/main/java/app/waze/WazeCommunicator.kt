/*
 * A singleton that receives view lifecycle callbacks and Waze SDK connection callbacks, tracks
 * whether the SDK is connected and passes connection changes to registered ProgressListeners.
 * Creating and tearing down the connection is left to WazeSessionManager, which receives this
 * object as the SDK callback.
 */
package app.waze

import android.content.Context
import app.injection2.Log
import app.mediabrowser.DownloadErrorHandler.DownloadError
import app.mediabrowser.ProgressListener
import app.mediabrowser.ViewCallbacks
import app.resources.AppResourceIds
import com.solvirel.app.SolvirelApp
import com.waze.sdk.b_2
import app.waze.sdk.WazeSdkCallback

object WazeCommunicator : ViewCallbacks, WazeSdkCallback {

    /**
     * Set by onConnected and cleared by onDisconnected, so listeners that register late still
     * learn of an existing connection.
     */
    private var connected: Boolean = false
    /**
     * A one-shot request that the next onConnected consumes and clears.
     */
    private var openWhenConnected: Boolean = false
    private var listeners: MutableSet<ProgressListener> = mutableSetOf()

    override fun onStart() {
        WazeSessionManager.disconnectSdk()
    }

    override fun onListener(listener: ProgressListener) {
        // A set returns false when the listener is already present, so re-adding it does not
        // notify twice; a new listener added while connected gets onFinished at once.
        val wasListenerAdded = listeners.add(listener)
        if (wasListenerAdded && connected) {
            listener.onFinished()
        }
    }

    override fun onContext(context: Context) {
        Log.infoWithTag("WazeCommunicator", "Starting Waze SDK")
        WazeSessionManager.connectWaze(this)
    }

    /**
     * Errors are forwarded only when b_2.y returns true and an SDK instance exists; otherwise the
     * error is dropped without logging.
     */
    override fun onError(errorReason: DownloadError) {
        if (b_2.y(SolvirelApp.getInstance())) {
            Log.warningWithTag("WazeCommunicator", errorReason.toString())
            WazeSessionManager.getWazeSdk()?.v(getErrorMessage(errorReason))
        }
    }

    fun removeListener(listener: ProgressListener) {
        listeners.remove(listener)
    }

    fun setOpenWhenConnected(openWhenConnected: Boolean) {
        this.openWhenConnected = openWhenConnected
    }

    /**
     * The when names every DownloadError constant and has no else, so a new constant stops
     * compilation here until it is mapped.
     */
    private fun getErrorMessage(reason: DownloadError): String {
        val context = SolvirelApp.getInstance()
        return when (reason) {
            DownloadError.NOT_LOGGED_IN, DownloadError.NOT_SUBSCRIBER ->
                context.getString(AppResourceIds.notLoggedInMessage)
            DownloadError.CANNOT_LOAD_DOC_DB, DownloadError.CANNOT_LOAD_FROM_API, DownloadError.CANNOT_LOAD_CHAPTERS ->
                context.getString(AppResourceIds.cannotLoadMessage)
            DownloadError.DUNNING_LOCK ->
                context.getString(AppResourceIds.dunningLockMessage)
            DownloadError.DRM ->
                context.getString(AppResourceIds.drmMessage)
        }
    }

    /**
     * The reason code only selects a log label, and listeners receive the raw code through
     * onProgress. resetSession also marks the banner dismissed and clears sdkRequested, so a later
     * connectWaze can create a new SDK.
     */
    override fun onDisconnected(reason: Int) {
        connected = false
        val reasonString = when (reason) {
            1 -> "Another App Connected"
            2 -> "Readwell is not granted permission by Waze"
            3 -> "User did not agree"
            4 -> "Lost Connection"
            5 -> "Readwell Asked to Disconnect"
            6 -> "Audio SDK is disabled"
            else -> "Unknown Reason"
        }
        WazeSessionManager.resetSession()
        Log.infoWithTag("WazeCommunicator", "Waze SDK disconnected: $reasonString")
        for (listener: ProgressListener in listeners) {
            listener.onProgress(reason)
        }
    }

    override fun onConnected() {
        Log.infoWithTag("WazeCommunicator", "Waze SDK connected.")
        connected = true
        if (openWhenConnected) {
            WazeSessionManager.openWaze()
            openWhenConnected = false
        }

        for (listener: ProgressListener in listeners) {
            listener.onFinished()
        }
    }
}
