package startup

import com.solvirel.app.AppStartup
import com.solvirel.app.SolvirelApp

/** Gives the startup runner the application as soon as the process starts. */
object LaunchInitializer {
    @JvmStatic
    fun initialize() {
        AppStartup.get().attach(SolvirelApp.getInstance())
    }
}
