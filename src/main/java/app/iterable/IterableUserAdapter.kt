/*
 * Routes ViewContract calls to IterableControllerRepo, using the view methods' slots to pass an
 * email, a device id and initialization values straight through, with no checks or state of its
 * own.
 */
package app.iterable

import app.push.IterableControllerRepo
import app.ui.base.ViewContract

class IterableUserAdapter(private val iterableControllerRepo: IterableControllerRepo) : ViewContract {
    override fun showMessage(email: String) {
        iterableControllerRepo.setUserEmail(email)
    }

    override fun showError(deviceId: String) {
        iterableControllerRepo.setDeviceId(deviceId)
    }

    override fun showDialog(password: String?, deviceId: String, isDevelopment: Boolean) {
        iterableControllerRepo.initialize(password, deviceId, isDevelopment)
    }
}
