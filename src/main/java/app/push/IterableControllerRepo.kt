package app.push

/** Sets up the in-app messaging SDK for the signed-in user and this device. */
interface IterableControllerRepo {
    fun initialize(userEmail: String?, deviceId: String, forceReset: Boolean)

    fun setUserEmail(email: String)

    fun setDeviceId(deviceId: String)
}
