/*
 * Declares a launcher contract typed by two closed option sets, each with exactly two singleton
 * cases.
 */
package app.checkout

import app.base.Launcher

interface Destination : Launcher<Destination.Mode, Destination.Speed> {

    sealed class Speed {
        object Slow : Speed()
        object Fast : Speed()
    }

    sealed class Mode {
        object Standard : Mode()
        object Compact : Mode()
    }
}
