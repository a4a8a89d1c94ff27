package app.survey3

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

object AccessibilityUtils {
    /** True while an accessibility service such as a screen reader is on. */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return manager?.isEnabled == true
    }

    /** Announces the view as expanded or collapsed. */
    @JvmStatic
    fun setExpanded(view: View, expanded: Boolean) {
        androidx.core.view.ViewCompat.setStateDescription(view, if (expanded) "expanded" else "collapsed")
    }

    /** Marks the view as a heading. */
    class HeadingDelegate : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.isHeading = true
        }
    }
}
