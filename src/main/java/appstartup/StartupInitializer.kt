package appstartup

import android.content.Context

/** One step of the app's startup, run by AppStartup after the steps it depends on. */
interface StartupInitializer {
    fun create(context: Context)

    /** The initializer classes that must have run first. */
    fun dependencies(): List<Class<*>>
}
