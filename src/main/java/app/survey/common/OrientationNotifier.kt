package app.survey.common

import app.ui.list.Orientation

/** Carries the screen orientation that OrientationTracker last reported. */
internal class OrientationNotifier {
    var orientation: Orientation? = null
        private set

    fun notifyOrientation(orientation: Orientation) {
        this.orientation = orientation
    }
}
