package app.extensions

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

/**
 * Parses a color from one of the following forms:
 * 1) The name of a color resource
 * 2) A hexadecimal color of rgb formatted like #FF01B1 or FF01B1
 *
 * Returns 0 if the string is null, blank or matches none of these forms.
 */
fun String?.parseColor(context: Context): Int {
    if (this == null || isBlank()) return 0
    // Resource names are tried first, so a color resource named like six hex digits wins over the
    // hex value.
    val resourceId = context.resources.getIdentifier(this, "color", context.packageName)
    if (resourceId != 0) {
        return ContextCompat.getColor(context, resourceId)
    }

    // Only six characters with an optional leading '#' match; eight-digit ARGB values fall through
    // to 0.
    if (Pattern.compile("#?[a-zA-Z0-9]{6}").matcher(this).matches()) {
        val hexColor = takeIf { it.contains("#") } ?: "#$this"
        return try {
            Color.parseColor(hexColor)
        } catch (e: IllegalArgumentException) {
            0
        }
    }

    return 0
}

/**
 * Returns a [Uri] parsed from this string with [Uri.parse]
 */
fun String.parseUri(): Uri {
    return Uri.parse(this)
}
