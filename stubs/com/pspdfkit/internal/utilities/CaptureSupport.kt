// Stand-in for the PDF SDK's camera capture contract (no registry serves the SDK), the two members its provider implements.
package com.pspdfkit.internal.utilities

import android.net.Uri

interface CaptureSupport {
    fun isCameraAvailable(): Boolean
    fun captureImage(imageFileCreator: () -> Uri?): CameraResult
}
