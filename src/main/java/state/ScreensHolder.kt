package state

import storage.ScreenState

/** The screens open now, which screen triggers are checked against. */
interface ScreensHolder {
    var screens: Set<ScreenState>
}
