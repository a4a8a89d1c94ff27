package colors

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/** A copy of the drawable tinted with [color]. */
fun Drawable.tint(@ColorInt color: Int): Drawable =
    DrawableCompat.wrap(mutate()).also { DrawableCompat.setTint(it, color) }
