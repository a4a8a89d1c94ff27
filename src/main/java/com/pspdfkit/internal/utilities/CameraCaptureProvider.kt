/*
 * Checks for any camera, then asks the caller's callback for a target file and turns the outcome
 * into a CameraResult.
 */
package com.pspdfkit.internal.utilities

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

class CameraCaptureProvider(private val context: Context) : CaptureSupport {

    override fun isCameraAvailable(): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    /**
     * The callback runs only when a camera exists; a null Uri yields FileCreationFailed.
     */
    override fun captureImage(imageFileCreator: () -> Uri?): CameraResult {
        if (!isCameraAvailable()) {
            return CameraResult.NoCamera
        }

        return imageFileCreator()?.let { uri ->
            CameraResult.Success(CAMERA_REQUEST_CODE, uri)
        } ?: CameraResult.FileCreationFailed
    }

    companion object {

        private const val CAMERA_REQUEST_CODE = 67
    }
}
