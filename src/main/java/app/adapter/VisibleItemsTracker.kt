package app.adapter

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the adapter positions of a list's items that are on screen: after each scroll and
 * layout, whenever they differ from the last report.
 */
class VisibleItemsTracker(private val recyclerView: RecyclerView) {
    private var listener: ((List<Int>) -> Unit)? = null
    private var lastReported: List<Int>? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = report()
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { report() }

    fun attach(listener: (List<Int>) -> Unit) {
        detach()
        this.listener = listener
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        report()
    }

    fun detach() {
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        listener = null
    }

    /** Forgets the last report, so the items are reported again at the next layout or scroll. */
    fun reset() {
        lastReported = null
    }

    private fun report() {
        val callback = listener ?: return
        val visible = visiblePositions()
        if (visible != lastReported) {
            lastReported = visible
            callback(visible)
        }
    }

    private fun visiblePositions(): List<Int> {
        val rect = Rect()
        val positions = ArrayList<Int>()
        for (i in 0 until recyclerView.childCount) {
            val child: View = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && child.isShown && child.getLocalVisibleRect(rect)) {
                positions.add(position)
            }
        }
        positions.sort()
        return positions
    }
}
