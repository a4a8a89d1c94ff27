package app.navigation2

import app.base.Launcher

interface SyncPrompt : Launcher<Unit, mp.U_2<SyncPrompt.Choice>> {
    /**
     * Both choices are singleton objects, so matching with `is` or == is enough.
     */
    sealed class Choice {
        object Dismissed : Choice()
        object Accepted : Choice()
    }
}
