package com.pspdfkit.internal.utilities

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/**
 * The class is sealed, so a when over CameraResult is exhaustive without an else branch.
 */
sealed class CameraResult {
    /**
     * Camera result, containing all the data needed to get an image from the camera and the URI that points to it.
     */
    data class Success(private val intentFlags: Int, val tempImageUri: Uri) : CameraResult() {

        /**
         * Create a new intent, to be used for starting the camera.
         */
        fun createCaptureIntent(): Intent {
            return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                // This assignment replaces any existing flags rather than adding to them.
                flags = intentFlags
                // EXTRA_OUTPUT makes the camera app write the full image to tempImageUri.
                putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri)
            }
        }
    }

    /**
     * Unable to create a temporary file for the camera output.
     */
    data object FileCreationFailed : CameraResult()

    /**
     * The device does not have a camera.
     */
    data object NoCamera : CameraResult()
}
