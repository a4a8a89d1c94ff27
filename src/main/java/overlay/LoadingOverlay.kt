package overlay

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity

/**
 * A full-screen progress indicator laid over an activity's content while a screen is being opened.
 * A null activity is ignored; showing twice keeps one overlay.
 */
object LoadingOverlay {
    private const val TAG = "loading_overlay"

    @JvmStatic
    fun show(activity: FragmentActivity?) {
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (content.findViewWithTag<FrameLayout>(TAG) != null) return
        val overlay = FrameLayout(activity).apply {
            tag = TAG
            isClickable = true
            addView(ProgressBar(activity), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        content.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    @JvmStatic
    fun hide(activity: FragmentActivity?) {
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewWithTag<FrameLayout>(TAG)?.let { content.removeView(it) }
    }
}
