/*
 * Resolves an exoplayer_v3 folder under the app's external files directory, on demand.
 */
package app.audio.cache

import android.app.Application
import java.io.File

internal class ExoPlayerDirectoryProvider(private val application: Application) : () -> File {
    override fun invoke(): File = File(application.getExternalFilesDir(null), "exoplayer_v3")
}
