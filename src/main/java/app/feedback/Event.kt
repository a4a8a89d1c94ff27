/*
 * Launcher typed on Unit and Kind, which has three stateless singleton cases.
 */
package app.feedback

import app.base.Launcher

interface Event : Launcher<Unit, Event.Kind> {
    sealed class Kind {
        object Primary : Kind()
        object Secondary : Kind()
        object Tertiary : Kind()
    }
}
