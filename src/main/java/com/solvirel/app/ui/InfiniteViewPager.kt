package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import app.injection2.Log

/**
 * View pager that loops over a [LoopingPagerAdapter] by starting from an offset of up to 100 rounds of its real item count.
 * getCurrentItem() reports the position relative to that offset.
 */
class InfiniteViewPager(context: Context?, attrs: AttributeSet?) : CustomDurationViewPager(context, attrs) {

    companion object {}

    private var measuredHeight: Int? = null

    /**
     * Offset the pager starts from: 100 rounds of the adapter's real item count, fewer where that
     * passes half the page count, or 0 without a non-empty looping adapter.
     */
    private val offsetAmount: Int
        get() = if (adapter == null || adapter!!.count == 0 || adapter !is LoopingPagerAdapter) {
            0
        } else (adapter as LoopingPagerAdapter).let { minOf(100, it.count / 2 / maxOf(it.realCount, 1)) * it.realCount }

    /**
     * With realCount 5 the offset is 500, so a raw position of 503 becomes (503 - 500) % count;
     * Kotlin's % keeps the sign, so raw positions below the offset give negative results.
     */
    override fun getCurrentItem(): Int = if (adapter == null) {
        0
    } else if (adapter!!.count == 0) {
        super.getCurrentItem()
    } else if (adapter !is LoopingPagerAdapter) {
        super.getCurrentItem()
    } else {
        (super.getCurrentItem() - offsetAmount) % (adapter as LoopingPagerAdapter?)!!.count
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // On the first pass, measure every page and keep the tallest height as an exact spec
        // that is reused until the adapter changes
        if (null == measuredHeight) {
            adapter?.notifyDataSetChanged()
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            measuredHeight = 0
            val childrenCount = childCount
            (0 until childrenCount)
                    .map { getChildAt(it) }
                    .forEach {
                        // UNSPECIFIED height lets each page report its natural height rather than
                        // the pager's.
                        it.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        val h = it.measuredHeight
                        if (h > measuredHeight!!) {
                            measuredHeight = h
                        }
                    }

            // From here measuredHeight holds an EXACTLY MeasureSpec, not a pixel height, and is
            // passed straight to super.onMeasure.
            measuredHeight = View.MeasureSpec.makeMeasureSpec(measuredHeight!!, View.MeasureSpec.EXACTLY)

        } else {
            measuredHeight?.let {
                super.onMeasure(widthMeasureSpec, it)
            } ?: Log.fatalWithTag("InfiniteViewPager", "Height is null")
        }

    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Clearing the stored spec makes the next layout pass measure the new adapter's pages.
        this.measuredHeight = null
        requestLayout()
    }

    override fun setCurrentItem(item: Int) {
        // The single-argument form always scrolls smoothly.
        setCurrentItem(item, true)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // Without an adapter the call is ignored.
        if (adapter == null) {
            return
        }
        if (adapter!!.count == 0 || offsetAmount == 0) {
            super.setCurrentItem(item, smoothScroll)
            return
        }
        // With realCount 5 the offset is 500, so item 7 lands on raw position 507.
        val pos = item % offsetAmount
        super.setCurrentItem(offsetAmount + pos, smoothScroll)
    }
}
