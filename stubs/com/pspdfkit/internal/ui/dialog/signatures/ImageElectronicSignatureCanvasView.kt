// Stand-in for the PDF SDK's image signature canvas (no registry serves the SDK): the canvas that shows a picked image as the signature, with the image picker listener it is handed.
package com.pspdfkit.internal.ui.dialog.signatures

import android.content.Context
import com.pspdfkit.internal.document.image.ImagePicker

class ImageElectronicSignatureCanvasView(context: Context) : ElectronicSignatureCanvasView(context) {

    private var imagePickerListener: ImagePicker.ImagePickerListener? = null

    fun setOnImagePickedListener(listener: ImagePicker.ImagePickerListener?) {
        imagePickerListener = listener
    }
}
