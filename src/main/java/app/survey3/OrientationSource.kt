/*
 * Exposes the current screen orientation and a notifier for its changes.
 */
package app.survey3

import app.survey.common.OrientationNotifier
import app.ui.list.Orientation

internal interface OrientationSource {
    val currentOrientation: Orientation
    val notifier: OrientationNotifier
}
