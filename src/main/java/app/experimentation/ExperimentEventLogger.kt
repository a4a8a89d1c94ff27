/*
 * Implements ViewTracker by handing each impression, click and screen message to another object's
 * methods; an impression passes the view string twice.
 */
package app.experimentation

import analytics.ViewTracker

class ExperimentEventLogger : ViewTracker {
    override fun logImpression(view: String) {
        L5.a_2.b().a(
            view,
            view,
        )
    }

    override fun logClick(view: String) {
        L5.a_2.b().b(
            view,
        )
    }

    override fun logScreenEvent(message: String?) {
        R4.a_2.b().a(
            message,
        )
    }
}
