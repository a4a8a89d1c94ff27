package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** Streams how many bytes the audio, image and document caches take. */
interface SettingsStore : Launcher<Unit, Flow<SettingsStore.CacheUsage>> {
    data class CacheUsage(val firstSize: Long, val secondSize: Long, val thirdSize: Long)
}
