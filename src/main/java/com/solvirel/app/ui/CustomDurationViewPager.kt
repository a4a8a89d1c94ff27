package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose page changes can be slowed down: setScrollDurationFactor(2.0) makes every
 * scroll take twice as long.
 */
open class CustomDurationViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {

    private val scroller = FactorScroller(getContext())

    init {
        // ViewPager keeps its scroller private; the only way to change the duration is to swap it.
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, scroller)
        } catch (e: ReflectiveOperationException) {
            // The pager keeps its own scroller and normal speed.
        }
    }

    fun setScrollDurationFactor(factor: Double) {
        scroller.factor = factor
    }

    private class FactorScroller(context: Context) : Scroller(context, DECELERATE) {
        var factor = 1.0

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, (duration * factor).toInt())
        }
    }

    private companion object {
        val DECELERATE = Interpolator { t -> 1f - (1f - t) * (1f - t) }
    }
}
