/*
 * Base for follow tooltips. On construction it fills the parent's width and shows the message
 * named by the subclass's messageId. When the callback given to setupMessage runs, the tooltip
 * removes itself from its parent. Finally it places the bottom-left marker using the screen width
 * and two dimension resources.
 */
package com.solvirel.presentation.follow

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.resources.DimenRes
import app.util3.DisplayUtils
import com.solvirel.app.ui.BaseTooltip
import com.solvirel.app.ui.GenericTooltip

abstract class FollowTooltip : GenericTooltip {

    abstract val messageId: Int

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // messageId is read during construction, so subclasses must return it without relying on
        // their own initialised fields.
        val message = context.getString(messageId)

        setupMessage(message, "") {
            (parent as? ViewGroup)?.removeView(this)
        }

        val contentPadding = context.resources.getDimension(DimenRes.p1)
        val markerStartOffset = context.resources.getDimension(DimenRes.h2)

        // Integer division by 5 happens first: a width of 1080 gives 216 * 3.5 = 756, before the
        // padding and half the start offset are subtracted.
        val markerWidth = (DisplayUtils.getScreenWidth(context) / 5 * 3.5).toInt() - contentPadding.toInt() - (markerStartOffset / 2).toInt()
        val bottomOffset = (-2f * context.resources.displayMetrics.density).toInt()

        configureTrianglePosition(BaseTooltip.TooltipPosition.BOTTOM_LEFT, markerWidth, bottomOffset)
    }

    companion object
}
