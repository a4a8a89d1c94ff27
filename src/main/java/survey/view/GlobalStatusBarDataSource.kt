package survey.view

import android.view.View

object GlobalStatusBarDataSource {
    /** Lets the view take focus, so screen readers and keyboards can reach it. */
    @JvmStatic
    fun markFocusable(view: View) {
        view.isFocusable = true
    }
}
