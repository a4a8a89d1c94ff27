package app.navigation2

import app.base.Launcher

interface ErrorPrompt : Launcher<Unit, mp.U_2<ErrorPrompt.Choice>> {
    /**
     * All three choices are singleton objects, so a `when` over them can be exhaustive.
     */
    sealed class Choice {
        object Dismissed : Choice()
        object Retried : Choice()
        object Ignored : Choice()
    }
}
