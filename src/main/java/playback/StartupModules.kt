package playback

import android.app.Application

/** The playback modules that start with the app; SolvirelApp.initModules runs it once. */
object StartupModules {
    fun init(application: Application) {
    }
}
