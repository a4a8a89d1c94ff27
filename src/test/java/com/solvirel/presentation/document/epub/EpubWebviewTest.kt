/*
 * Checks that dragging a text-selection handle in the EPUB web view sends positions no faster than
 * a set interval. A shadow gives the web view a main-looper handler, so its delayed posts run when
 * the test idles the main looper. The view is laid out at 800 by 800, given two handles, and
 * touched with a down and two quick moves on the first handle, then the sent positions are counted
 * before and after idling.
 */
package com.solvirel.presentation.document.epub

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.reader.epub.TextSelectionListener
import com.solvirel.app.AppTestRunner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@RunWith(AppTestRunner::class)
@Config(shadows = [EpubWebviewTest.AttachedWebView::class])
class EpubWebviewTest {

    /** The stand-in web engine gives no handler; a device's gives the view's own. */
    @Implements(WebView::class)
    class AttachedWebView : ShadowWebView() {
        /**
         * Delayed posts through this handler run only as Robolectric's main looper is idled, which
         * lets the test time the throttle.
         */
        @Implementation
        protected fun getHandler(): Handler = Handler(Looper.getMainLooper())
    }

    /** Two quick moves of a dragged handle send one position now and the next one an interval later. */
    @Test
    fun aQuickDragOfAHandleIsThrottled() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = EpubWebview(activity, null)
        // A fixed 800 by 800 size gives the handles real bounds to place and hit.
        activity.setContentView(view, ViewGroup.LayoutParams(800, 800))
        val sent = mutableListOf<PointF>()
        view.setSelectionModeChangedListener(object : TextSelectionListener {
            override fun onSendPositionUpdate(handleIndex: Int, position: PointF) { sent += position }
            override fun onUpdateSelectionHandles() {}
            override fun onSelectWord(point: PointF) {}
            override fun onSelectionEnd() {}
        })
        // The handles start at (20, 20) and (100, 20); idling a second lets layout and posted
        // placement finish.
        view.setSelectionHandles(20f, 20f, 100f, 20f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The touch lands on the first child's top-left corner, taken as a handle.
        val handle = view.getChildAt(0)
        val x = handle.left.toFloat()
        val y = handle.top.toFloat()
        // All three events share event time 0, so the throttle is timed by the looper, not by
        // event times.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 5, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 10, y, 0))

        // The second move is held back, so one position is sent so far.
        assertEquals(1, sent.size)
        // Within 150 ms of looper time the held move is sent, making two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        assertEquals(2, sent.size)
    }
}
