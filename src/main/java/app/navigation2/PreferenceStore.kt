package app.navigation2

import app.base.Launcher

/** Clears the app's caches. */
interface PreferenceStore : Launcher<Unit, PreferenceStore.Cleared> {
    object Cleared
}
