package app.iterable

import app.push.IterableControllerRepo
import app.ui.base.ViewContract

/**
 * Passes each call straight to the repo, without checks or changes.
 */
class IterableUserAdapter(private val iterableControllerRepo: IterableControllerRepo) : ViewContract {
    override fun setUserEmail(email: String) {
        iterableControllerRepo.setUserEmail(email)
    }

    override fun setDeviceId(deviceId: String) {
        iterableControllerRepo.setDeviceId(deviceId)
    }

    /**
     * A null password is passed on unchanged.
     */
    override fun initialize(password: String?, deviceId: String, isDevelopment: Boolean) {
        iterableControllerRepo.initialize(password, deviceId, isDevelopment)
    }
}
