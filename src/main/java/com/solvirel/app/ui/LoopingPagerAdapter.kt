/*
 * Wraps another PagerAdapter so a ViewPager sees a fixed 1000 pages whenever the delegate has any,
 * and maps each requested page onto the delegate's pages by remainder, so paging on past the last
 * real page wraps back to the first. Creating and destroying items store the requested position in
 * currentPosition and hand the derived realPosition to the delegate. Page titles are remapped the
 * same way, and the remaining overrides forward their arguments to the delegate as given.
 */
package com.solvirel.app.ui

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * A [PagerAdapter] wrapper, which help
 * create a Looping [PagerAdapter] through
 * the use of a fake unlimited number of pages.
 */
class LoopingPagerAdapter internal constructor(
    private val delegate: PagerAdapter
) : PagerAdapter() {

    companion object Defaults

    /**
     * Last position passed to instantiateItem or destroyItem, shared by both through realPosition.
     */
    private var currentPosition: Int = 0

    val realCount: Int
        get() = delegate.count

    /**
     * Remainder of the last recorded position over the delegate's page count, e.g. position 7 with
     * 3 real pages gives page 1.
     */
    val realPosition: Int
        get() = currentPosition % realCount

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any
    ) {
        // Must be stored before realPosition is read on the next line, because realPosition is
        // derived from it.
        this.currentPosition = position
        delegate.destroyItem(container, realPosition, obj)
    }

    override fun finishUpdate(container: ViewGroup) {
        delegate.finishUpdate(container)
    }

    override fun getCount(): Int {
        // An empty delegate yields zero pages so nothing is shown; otherwise the fixed 1000 pages
        // cycle through the real ones.
        return if (realCount == 0) {
            0
        } else {
            1000
        }
    }

    override fun getItemPosition(obj: Any): Int {
        return delegate.getItemPosition(obj)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Same remainder mapping as realPosition, but taken from the argument, so currentPosition
        // is left untouched; e.g. 5 with 2 real pages gives 1.
        val delegatePosition = position % realCount
        return delegate.getPageTitle(delegatePosition)
    }

    override fun getPageWidth(position: Int): Float {
        return delegate.getPageWidth(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        this.currentPosition = position
        return delegate.instantiateItem(container, realPosition)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return delegate.isViewFromObject(view, obj)
    }

    override fun notifyDataSetChanged() {
        delegate.notifyDataSetChanged()
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        delegate.registerDataSetObserver(observer)
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        delegate.restoreState(state, loader)
    }

    override fun saveState(): Parcelable? {
        return delegate.saveState()
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        delegate.setPrimaryItem(container, position, obj)
    }

    override fun startUpdate(container: ViewGroup) {
        delegate.startUpdate(container)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        delegate.unregisterDataSetObserver(observer)
    }
}
