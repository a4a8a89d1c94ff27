package app.option

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import app.adapter.BaselineShiftSpan

/**
 * Finds Unicode star characters (★, ☆) in this [CharSequence] and applies
 * a [RelativeSizeSpan] to make them 130% of the base text size.
 *
 * When stars are found, a [BaselineShiftSpan] is also applied to the whole text.
 *
 * @return A new [SpannableString] with star characters highlighted.
 */
fun CharSequence.highlightStars(): CharSequence {
    // Converting to a String drops any spans already on the receiver, so only the spans added here
    // remain.
    val textString = toString()
    val spannable = SpannableString(textString)
    // Regex to find Unicode star and outline star characters
    val starRegex = "([\\x{2605}\\x{2606}])".toRegex()
    // Collected into a list because the matches are walked once for sizing and then checked again
    // for emptiness.
    val matches = starRegex.findAll(spannable).toList()

    matches.forEach { matchResult ->
        val range = matchResult.groups[1]?.range
        // IntRange.last is inclusive, so the exclusive end is last + 1; for "a★b" the star is
        // spanned from 1 until 2.
        if (range != null) {
            // Apply 130% size to the star character itself
            spannable.setSpan(
                RelativeSizeSpan(1.3f),
                range.first,
                range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE // Exclusive to avoid affecting surrounding text
            )
        }
    }

    // The baseline shift covers the whole text, and only labels with at least one star get it.
    if (matches.isNotEmpty()) {
        spannable.setSpan(
            BaselineShiftSpan(),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable // Return the spannable
}

/**
 * Replaces a marker character in the text with an [ImageSpan] (like an icon) and optionally makes
 * the text from the marker on clickable, with bold styling on its first characters.
 *
 * The search is for a marker character (e.g., '~') within this text.
 *
 * @param icon The [Drawable] to use as the icon.
 * @param iconPx The size (width and height) in pixels for the icon.
 * @param marker The character to be replaced by the icon.
 * @param clickableTextLength The number of characters, starting at the marker, shown in bold.
 *        If 0, nothing becomes bold or clickable (only the icon is added).
 * @param onClickCallback The lambda to execute when the clickable span is tapped.
 * @return A new [SpannableString] with the icon and optional clickable styling.
 */
fun CharSequence.addIconWithClick(
    icon: Drawable,
    iconPx: Int,
    marker: Char = '~',
    clickableTextLength: Int = 0,
    onClickCallback: () -> Unit
): CharSequence {
    val spannable = SpannableString(this)
    // Only the first occurrence of the marker gets the icon; later ones stay as plain characters.
    val markerIndex = spannable.indexOf(marker)

    // Without a marker, no icon, bold or click is added. markerIndex + clickableTextLength must
    // not exceed the text length, or the bold setSpan throws.
    if (markerIndex >= 0) {
        // Prepare the icon drawable
        icon.setBounds(0, 0, iconPx, iconPx)
        // Replace the marker character with the ImageSpan
        spannable.setSpan(
            ImageSpan(icon, ImageSpan.ALIGN_BASELINE),
            markerIndex,
            markerIndex + 1, // Span the single marker character
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // If clickableTextLength is positive, apply bold styling and a ClickableSpan
        if (clickableTextLength > 0) {
            // Apply bold style starting at the marker
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                markerIndex,
                markerIndex + clickableTextLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Apply ClickableSpan from the marker to the end of the text
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) = onClickCallback()
                    // Leaving this empty keeps the paint unchanged, so the clickable part gets no
                    // underline or link colour.
                    override fun updateDrawState(ds: TextPaint) { /* Keeps the text without link styling */ }
                },
                markerIndex,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return spannable
}
