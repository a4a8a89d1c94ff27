package app.carousel.widgets

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a list is scrolled to within [threshold] items of its end. Once
 * asked, it waits until the list has grown (or resetState is called) before asking again. The list
 * starts with page 1, so the first request is for page 2; a subclass overrides onLoadMore or
 * onPageChanged.
 */
abstract class PagingScrollListener @JvmOverloads constructor(
    private val recyclerView: RecyclerView,
    private val threshold: Int = 5
) : RecyclerView.OnScrollListener() {

    private var page = 1
    private var requestedAtCount = -1

    open fun onLoadMore(page: Int) = onPageChanged(page)

    open fun onPageChanged(newPage: Int) {}

    /** Forgets the pending request, so the next scroll near the end asks again. */
    fun resetState() {
        requestedAtCount = -1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = this.recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (itemCount == 0 || lastVisible == RecyclerView.NO_POSITION) return
        if (lastVisible + threshold >= itemCount - 1 && itemCount > requestedAtCount) {
            requestedAtCount = itemCount
            onLoadMore(++page)
        }
    }
}
