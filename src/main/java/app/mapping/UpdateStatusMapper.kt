/*
 * Turns the API's app update answer into an UpdateInfo with a status, display copy and update
 * location.
 */
package app.mapping

import app.model.UpdateInfo
import app.model.UpdateInfoDisplayCopy
import app.model.UpdateLocation
import app.model.UpdateStatus
import com.solvirel.api.models.AppUpdate
import logging.Logger2

class UpdateStatusMapper(private val logger: Logger2) {
    fun toUpdateCheckResult(appUpdate: com.solvirel.api.models.AppUpdate?): UpdateInfo {
        // An answer with no update (and none stored) is up to date, as the start's check reads it, with no copy or location.
        if (appUpdate == null) return UpdateInfo(UpdateStatus.NO_UPDATE_NEEDED)

        // Codes -1 to 3 map directly; any other code is logged and read as UNABLE_TO_DETERMINE.
        val updateStatus = when (appUpdate.updateCode) {
            -1 -> UpdateStatus.UNABLE_TO_DETERMINE
            0 -> UpdateStatus.NO_UPDATE_NEEDED
            1 -> UpdateStatus.UPDATE_AVAILABLE
            2 -> UpdateStatus.UPDATE_RECOMMENDED
            3 -> UpdateStatus.UPDATE_REQUIRED
            else -> UpdateStatus.UNABLE_TO_DETERMINE.also {
                logger.log("ModelTransform", "Api did not return valid App Update Status code")
            }
        }

        // The location is built whatever the status.
        val updateLocation = appUpdate.run { UpdateLocation(isUpdateAvailable, url, versionCode) }
        // All five copy fields must be non-null even when the status is NO_UPDATE_NEEDED, or this
        // throws.
        val updateInfoDisplayCopy = appUpdate.run {
            UpdateInfoDisplayCopy(title!!, messageCode!!, message!!, ctaButtonText!!, cancelButtonText!!)
        }

        return UpdateInfo(updateStatus, updateInfoDisplayCopy, updateLocation)
    }

    companion object
}
