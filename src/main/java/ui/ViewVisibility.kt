package ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat

fun View.setVisibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/** Hidden, and its space given up. */
fun View.setInvisibleAndGone() {
    visibility = View.GONE
}

/** Hidden, keeping its space. */
fun View.setVisibileAndInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibleAndShown() {
    visibility = View.VISIBLE
}

/** A copy of the drawable tinted with the colours for each state; the shared original stays as it was. */
fun Drawable?.tinted(colors: ColorStateList?): Drawable? =
    this?.let { DrawableCompat.wrap(it.mutate()).also { wrapped -> DrawableCompat.setTintList(wrapped, colors) } }
