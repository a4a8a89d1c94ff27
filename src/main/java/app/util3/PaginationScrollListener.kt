package app.util3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.injection2.Log

/**
 * Calls onLoadMore when scrolling brings the list near its end. The trigger fires on every scroll
 * event while the condition holds, not once per page.
 */
abstract class PaginationScrollListener : RecyclerView.OnScrollListener() {
    abstract val threshold: Int

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast throws unless the RecyclerView uses a LinearLayoutManager or a subclass of it.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Example: 50 items, 10 attached children, first visible position 35 and threshold 5 give
        // 40 <= 40, so onLoadMore runs.
        if (layoutManager.itemCount - recyclerView.childCount <= layoutManager.findFirstVisibleItemPosition() + threshold) {
            Log.debugWithTag("PaginationHelper", "onLoadMore() dispatched")
            onLoadMore(recyclerView)
        }
    }

    abstract fun onLoadMore(recyclerView: RecyclerView)
}
