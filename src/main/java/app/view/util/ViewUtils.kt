package app.view.util

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Uses the system display density, not the view's own context. For example, 16 dp at density 2.0
 * gives 32.0 px.
 */
fun dpToPx(dp: Int): Float {
    val displayMetrics = Resources.getSystem().displayMetrics
    return dp * displayMetrics.density
}

/**
 * Bounds are in screen coordinates and use the measured size, so before the first measure pass the
 * rect has zero width and height.
 */
fun View.getViewRect(): Rect {
    val location = IntArray(2)
    getLocationOnScreen(location)

    return Rect(
        location[0],
        location[1],
        location[0] + measuredWidth,
        location[1] + measuredHeight,
    )
}

/**
 * Any context that is not a FragmentActivity, such as a wrapper context, yields false.
 */
fun View.isAttachedToActiveActivity(): Boolean {
    return when (val activity = context as? FragmentActivity) {
        null -> false
        else -> !activity.isDestroyed
    }
}

fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Checks if the view is currently visible on the screen.
 * This method considers both the view's visibility state and its intersection with the screen bounds.
 *
 * @receiver The [android.view.View] to check for visibility.
 * @return `true` if the view is visible and intersects with the screen, `false` otherwise.
 */
fun View.isVisibleOnScreen(): Boolean {
    // isShown is false unless this view and all its ancestors are VISIBLE and attached to a
    // window.
    if (!isShown) {
        return false
    }

    val actualPosition = Rect()
    getGlobalVisibleRect(actualPosition)
    val metrics = Resources.getSystem().displayMetrics
    val screen = Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
    // Counts as visible only when the visible part overlaps the display and getGlobalVisibleRect
    // also reports a visible part.
    return Rect.intersects(actualPosition, screen)
        && getGlobalVisibleRect(actualPosition)
}

/**
 * Sets an OnClickListener on the view that will only be triggered if the time between clicks
 * exceeds the given time interval
 */
fun View.setThrottledClickListener(timeIntervalMs: Int, listener: View.OnClickListener) {
    setOnClickListener { v -> throttleClick(this, timeIntervalMs, listener, v) }
}

/**
 * A view's first click always passes. After that, a click passes only when strictly more than
 * timeIntervalMs has elapsed. With 500 ms, clicks at 0 and 400 ms fire once.
 */
private fun throttleClick(view: View, timeIntervalMs: Int, listener: View.OnClickListener, v: View) {
    val currentTime = System.currentTimeMillis()
    // Entries are keyed by hashCode, so views with equal hashes share one timestamp.
    val lastClickTime = lastClickTimes[view.hashCode()]
    val timeSinceLastClick = currentTime - (lastClickTime ?: 0L)
    if (lastClickTime == null || timeSinceLastClick > timeIntervalMs) {
        listener.onClick(v)
        lastClickTimes[view.hashCode()] = currentTime
        // Disabling blocks clicks until ReenableRunnable runs after the interval.
        view.isEnabled = false
        view.postDelayed(ReenableRunnable(view), timeIntervalMs.toLong())
    }
}

fun View.setAccessibilityLabelFor(previousView: View) {
    ViewCompat.setAccessibilityDelegate(
        this,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                info.setLabelFor(previousView)
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        }
    )
}

fun View.setVisible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Sets whether a view and its descendants are available to interact with.
 */
fun View.setAccessibilityImportant(isAccessible: Boolean) {
    importantForAccessibility = when {
        // NO_HIDE_DESCENDANTS also hides the whole subtree from accessibility services.
        isAccessible -> View.IMPORTANT_FOR_ACCESSIBILITY_YES
        else -> View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }
}

/**
 * Effectively same as [setAccessibilityImportant] but targeting children of the given view rather than the view itself.
 */
fun View.setChildrenAccessibilityImportant(isAccessible: Boolean) {
    (this as? ViewGroup)?.let {
        // A receiver that is not a ViewGroup is left unchanged. Only direct children are touched.
        for (i in 0 until it.childCount) {
            val child = it.getChildAt(i)
            child.importantForAccessibility = when {
                isAccessible -> View.IMPORTANT_FOR_ACCESSIBILITY_YES
                else -> View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }
    }
}

/**
 * Returns the union bounds of multiple [View]s in screen space.
 * The resulting [android.graphics.Rect] includes all provided views and can be used to
 * determine whether a point or another view is inside the combined area.
 *
 * @receiver The main [View] whose bounds provide the initial rectangle.
 * @param views Additional [View]s whose bounds will be unioned with the main view.
 * @return A [Rect] representing the combined bounds of all provided views in screen coordinates.
 */
fun View.unionBounds(vararg views: View): Rect {
    val rect = getViewRect()

    for (v in views) {
        // Rect.union ignores empty rects, so views not yet measured do not widen the result.
        rect.union(v.getViewRect())
    }

    return rect
}

/**
 * This map is shared by all views. This file only adds or overwrites entries.
 */
private val lastClickTimes = mutableMapOf<Int, Long>()

internal class ReenableRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

fun View.makeAccessibilityImportant() {
    setAccessibilityImportant(true)
}

/**
 * The same helpers as static calls, for Java and for callers that name the class.
 */
object ViewUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Float = app.view.util.dpToPx(dp)

    @JvmStatic
    fun getViewRect(view: View): Rect = view.getViewRect()

    @JvmStatic
    fun isAttachedToActiveActivity(view: View): Boolean = view.isAttachedToActiveActivity()

    @JvmStatic
    fun isVisibleOnScreen(view: View): Boolean = view.isVisibleOnScreen()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun show(view: View) = view.show()

    /** Shows the view unless it already is. */
    @JvmStatic
    fun ensureVisible(view: View) {
        if (view.visibility != View.VISIBLE) view.show()
    }

    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View, visible: Boolean = true) = view.setVisible(visible)

    @JvmStatic
    @JvmOverloads
    fun setAccessibilityImportant(view: View, isAccessible: Boolean = true) = view.setAccessibilityImportant(isAccessible)

    @JvmStatic
    fun setChildrenAccessibilityImportant(view: View, isAccessible: Boolean) = view.setChildrenAccessibilityImportant(isAccessible)

    @JvmStatic
    fun setAccessibilityLabelFor(view: View, previousView: View) = view.setAccessibilityLabelFor(previousView)

    @JvmStatic
    fun unionBounds(view: View, vararg views: View): Rect = view.unionBounds(*views)
}
