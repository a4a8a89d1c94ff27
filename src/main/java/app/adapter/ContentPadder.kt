package app.adapter

import android.view.View

/**
 * Pads the bottom of [innerContent] by the height of [container] (the call-to-action row laid over
 * it), so the end of the content can be scrolled out from under the row. [startFromPercent] is the
 * height the content first shows; a plain dialog shows all of it, so it is not read here.
 */
class ContentPadder(
    private val container: View,
    private val innerContent: View,
    private val startFromPercent: Float,
) : AttachableController {

    private val listener = View.OnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ -> pad(bottom - top) }

    override fun attach() {
        container.addOnLayoutChangeListener(listener)
        pad(container.height)
    }

    override fun detach() {
        container.removeOnLayoutChangeListener(listener)
    }

    private fun pad(height: Int) {
        if (innerContent.paddingBottom != height) {
            innerContent.setPadding(innerContent.paddingLeft, innerContent.paddingTop, innerContent.paddingRight, height)
        }
    }
}
