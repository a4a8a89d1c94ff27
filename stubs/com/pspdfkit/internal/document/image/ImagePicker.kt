// Stand-in for the PDF SDK's image picker (no registry serves the SDK): only its listener type is named, by the signature screen that hands one to the image canvas.
package com.pspdfkit.internal.document.image

class ImagePicker {
    /** Told about the image the user picked. */
    interface ImagePickerListener
}
