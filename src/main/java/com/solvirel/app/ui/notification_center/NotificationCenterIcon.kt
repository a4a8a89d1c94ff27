/*
 * Wraps a notification icon layout and exposes its badge child as a NotificationBadgeView, so
 * callers set counts and visibility without knowing the concrete view. Each constructor inflates
 * the layout into this view and looks up the badge straight away.
 */
package com.solvirel.app.ui.notification_center

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.ResTypeD
import app.resources.ResourceIds

/**
 * Every constructor inflates the same layout. The bubbleCount child must implement
 * NotificationBadgeView, or the cast throws ClassCastException.
 */
class NotificationCenterIcon : ConstraintLayout {

    /**
     * Because this is a val with no initializer, every constructor must assign it, which is why
     * each one repeats the lookup.
     */
    val bubbleCount: NotificationBadgeView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(ResTypeD.notificationCenterIcon, this, true)
        bubbleCount = findViewById<View>(ResourceIds.bubbleCount) as NotificationBadgeView
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(ResTypeD.notificationCenterIcon, this, true)
        bubbleCount = findViewById<View>(ResourceIds.bubbleCount) as NotificationBadgeView
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(ResTypeD.notificationCenterIcon, this, true)
        bubbleCount = findViewById<View>(ResourceIds.bubbleCount) as NotificationBadgeView
    }
}
