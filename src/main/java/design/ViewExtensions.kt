package design

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun View.show() {
    visibility = View.VISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** A tinted copy of the drawable; the original, shared with other users, stays as it was. */
fun tint(drawable: Drawable?, @ColorInt color: Int): Drawable? =
    drawable?.let { DrawableCompat.wrap(it.mutate()).also { wrapped -> DrawableCompat.setTint(wrapped, color) } }
