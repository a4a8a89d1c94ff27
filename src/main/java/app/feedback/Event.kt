package app.feedback

import app.base.Launcher

sealed interface Event : Launcher {
    /**
     * Kind is sealed, so a when over it needs no else.
     */
    sealed class Kind {
        object Primary : Kind()
        object Secondary : Kind()
        object Tertiary : Kind()
    }
}
