/*
 * A follow tooltip that differs from FollowTooltip only in the message resource it returns through
 * messageId.
 */
package com.solvirel.presentation.follow

import android.content.Context
import android.util.AttributeSet
import app.resources.AppResourceIds

class EvreLiaTooltip : FollowTooltip {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val messageId: Int
        get() = AppResourceIds.Fc
}
