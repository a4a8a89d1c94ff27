package app.unfollow

import app.base.Launcher

interface ScreenEvents : Launcher {

    /**
     * Sealed set of four object states; an exhaustive `when` must handle every one.
     */
    sealed class ScreenState {
        object Loading : ScreenState()
        object Content : ScreenState()
        object Error : ScreenState()
        object Done : ScreenState()
    }
}
