/*
 * Span that makes a text range act like a link only while enabled; when disabled, clicks are
 * ignored and the text is drawn in the disabled link colour without underline.
 */
package app.adapter

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.resid.ColorRes

class LinkClickableSpan(
    private val isLinkEnabled: Boolean,
    private val context: Context,
    private val listener: View.OnClickListener?,
) : ClickableSpan() {
    override fun onClick(view: View) {
        if (isLinkEnabled) {
            listener?.onClick(view)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base class sets its default link colour and underline first, so the branches below
        // override both.
        super.updateDrawState(ds)
        when (isLinkEnabled) {
            true -> {
                ds.color = context.resources.getColor(ColorRes.linkEnabled)
                ds.isUnderlineText = true
            }
            false -> {
                ds.color = context.resources.getColor(ColorRes.linkDisabled)
                ds.isUnderlineText = false
            }
        }
    }
}
