package app.waze.sdk

/** What the Waze SDK tells the app about its session. */
interface WazeSdkCallback {
    fun onConnected()

    /** The reason is the SDK's disconnect code. */
    fun onDisconnected(reason: Int)
}
