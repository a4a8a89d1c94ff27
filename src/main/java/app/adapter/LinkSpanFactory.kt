/*
 * Builds a SpannableString where the whole name carries one LinkClickableSpan and one TypefaceSpan
 * whose brand font depends on whether the link is enabled.
 */
package app.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import app.preview2.BrandFontMapper
import app.resid.BrandFontFace

object LinkSpanFactory {
    fun createLinkText(
        context: Context,
        name: String,
        isLinkEnabled: Boolean,
        listener: View.OnClickListener?,
    ): SpannableString {
        val spannableString = SpannableString(name)
        val clickableSpan = LinkClickableSpan(isLinkEnabled, context, listener)

        val startOffset = 0
        val endOffset = name.length

        // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range join the click span;
        // the font span below uses EXCLUSIVE_EXCLUSIVE and does not grow.
        spannableString.setSpan(
            clickableSpan,
            startOffset,
            endOffset,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )

        // Enabled and disabled links differ in font face as well as colour.
        val typeface = BrandFontMapper.toBrandFont(
            when (isLinkEnabled) {
                true -> BrandFontFace.REGULAR_23px_125
                false -> BrandFontFace.REGULAR_20px_125
            },
        ).getTypeface(context)
        spannableString.setSpan(
            TypefaceSpan(typeface),
            startOffset,
            endOffset,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return spannableString
    }
}
