/*
 * Keeps the parent view's custom accessibility actions in step with the playback controls. On each
 * playing-state change it removes the actions it added on the previous call. It then maps every
 * control view to a label resource and an analytics value, and registers one action per view on
 * the parent. Activating an action logs the control and forwards a click to the matching view, so
 * the action behaves like tapping that control.
 */
package com.solvirel.app.audiobooks.armadillo

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import app.analytics.SolvirelAnalytics as AnalyticsEvents
import app.audio4.AudioSessionLogger
import app.resources.AppResourceIds

/**
 * views maps each control action to the view that receives the forwarded click; a control with no
 * entry in the map gets no accessibility action.
 */
class ActionMenuController(
    private val parent: View,
    private val analyticsManager: AudioSessionLogger,
    views: Map<PlaybackListener.ControlAction, View>
) : PlaybackListener {

    private companion object {}

    private val context: Context = parent.context
    /**
     * Holds the ids returned by ViewCompat.addAccessibilityAction, because removing an action
     * requires its id.
     */
    private val addedViewIds: MutableSet<Int> = mutableSetOf()
    private val views: Map<PlaybackListener.ControlAction, View>

    init {
        this.views = views
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        // Every id recorded by the previous call is removed and then forgotten, so
        // addedViewIds only ever holds ids from the latest call.
        addedViewIds.forEach { ViewCompat.removeAccessibilityAction(parent, it) }
        addedViewIds.clear()
        views.map { (action, view) ->
            when (action) {
                // Only this label depends on isPlaying: while playing, the action reads as pause,
                // otherwise as play.
                PlaybackListener.ControlAction.PLAY_PAUSE -> ActionMenuAttrs(
                    view,
                    if (isPlaying) AppResourceIds.accessibility_pause else AppResourceIds.accessibility_play,
                    AnalyticsEvents.AudioPlayerControl.PLAY_PAUSE
                )

                PlaybackListener.ControlAction.SKIP_BACK -> ActionMenuAttrs(
                    view,
                    AppResourceIds.accessibility_skip_back,
                    AnalyticsEvents.AudioPlayerControl.SKIP_BACK
                )

                PlaybackListener.ControlAction.SKIP_FORWARD -> ActionMenuAttrs(
                    view,
                    AppResourceIds.accessibility_skip_forward,
                    AnalyticsEvents.AudioPlayerControl.SKIP_FORWARD
                )

                PlaybackListener.ControlAction.PREV_CHAPTER -> ActionMenuAttrs(
                    view,
                    AppResourceIds.accessibility_previous_chapter,
                    AnalyticsEvents.AudioPlayerControl.PREV_CHAPTER
                )

                PlaybackListener.ControlAction.NEXT_CHAPTER -> ActionMenuAttrs(
                    view,
                    AppResourceIds.accessibility_next_chapter,
                    AnalyticsEvents.AudioPlayerControl.NEXT_CHAPTER
                )
            }
        }.forEach { attrs ->
            val viewId = ViewCompat.addAccessibilityAction(parent, context.getString(attrs.menuTextResId)) { _, _ ->
                analyticsManager.logRecommendation(attrs.analyticsParam)
                // Clicking the real view runs its own click handling, so the action and a tap take
                // the same path; returning true reports the action as handled.
                attrs.view.performClick()
                true
            }
            // The id is kept so the next call can remove it.
            addedViewIds.add(viewId)
        }
    }

    /**
     * Carries the per-control data from the mapping step to registration.
     */
    private data class ActionMenuAttrs(
        val view: View,
        val menuTextResId: Int,
        val analyticsParam: AnalyticsEvents.AudioPlayerControl
    )
}
