// Stand-in for the PDF SDK's electronic signature canvas (no registry serves the SDK): the view a signature is made on, with the listener the signature dialog hands it.
package com.pspdfkit.internal.ui.dialog.signatures

import android.content.Context
import android.widget.FrameLayout

open class ElectronicSignatureCanvasView(context: Context) : FrameLayout(context) {

    /** Told about the signature made on the canvas. */
    interface CanvasListener

    protected var canvasListener: CanvasListener? = null
        private set

    fun setListener(listener: CanvasListener?) {
        canvasListener = listener
    }
}
