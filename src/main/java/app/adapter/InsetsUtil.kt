package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a view clear of the system bars on an edge-to-edge screen: the insets of the given types
 * (and the keyboard's, with [withIme]) are added to the view's own padding or margins, as they were
 * when the call was made, each time the insets change.
 */
object InsetsUtil {

    fun applyPaddingInsets(view: View, types: List<Int>, withIme: Boolean) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(mask(types, withIme))
            v.setPadding(left + insets.left, top + insets.top, right + insets.right, bottom + insets.bottom)
            windowInsets
        }
        ViewCompat.requestApplyInsets(view)
    }

    fun applyMarginInsets(view: View, types: List<Int>, withIme: Boolean) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val left = params.leftMargin
        val top = params.topMargin
        val right = params.rightMargin
        val bottom = params.bottomMargin
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(mask(types, withIme))
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.setMargins(left + insets.left, top + insets.top, right + insets.right, bottom + insets.bottom)
                v.layoutParams = it
            }
            windowInsets
        }
        ViewCompat.requestApplyInsets(view)
    }

    private fun mask(types: List<Int>, withIme: Boolean): Int =
        types.fold(if (withIme) WindowInsetsCompat.Type.ime() else 0) { acc, type -> acc or type }
}
