package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** Watches whether the next audiobook chapter or episode plays on its own. */
interface AutoplaySetting : Launcher<Unit, Flow<Boolean>>
