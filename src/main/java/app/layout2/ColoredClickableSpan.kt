/*
 * Makes part or all of a SpannableString clickable. The companion's apply finds the target range,
 * resolves the clickable-text color from resources and attaches a span. That span forwards clicks
 * to the given listener and styles its text when drawn.
 */
package app.layout2

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.resid.ColorRes

internal class ColoredClickableSpan(
    private val color: Int,
    private val onClickListener: View.OnClickListener,
    private val drawStateListener: DrawStateListener?
) : ClickableSpan()
{

    override fun onClick(widget: View) {
        onClickListener.onClick(widget)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)

        // A listener fully replaces the default styling of no underline, bold text and the
        // resolved color. The super call still runs before either path.
        if (drawStateListener != null) {
            drawStateListener.applyStyle(textPaint)
        } else {
            textPaint.isUnderlineText = false
            textPaint.isFakeBoldText = true
            textPaint.color = color
        }
    }

    internal fun interface DrawStateListener {
        fun applyStyle(textPaint: TextPaint)
    }

    internal companion object {
        @JvmStatic
        fun apply(
            span: SpannableString,
            context: Context,
            onClickListener: View.OnClickListener,
            needle: String? = null,
            drawStateListener: DrawStateListener? = null
        ) {
            var start = 0
            var stop = span.length
            needle?.let {
                // The search ignores case, so needle "MORE" in "Read more" gives start 5 and stop
                // 9. An empty needle gives the empty range from 0 to 0.
                start = span.indexOf(it, ignoreCase = true)
                stop = start + it.length
            }

            // Fall back to the whole text when the needle is not found
            if (start < 0 || stop < start) {
                // A needle that is not found makes indexOf return -1, which lands here.
                start = 0
                stop = span.length
            }

            val color = ContextCompat.getColor(context, ColorRes.clickableSpanText)
            span.setSpan(
                ColoredClickableSpan(color, onClickListener, drawStateListener),
                start, stop,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
