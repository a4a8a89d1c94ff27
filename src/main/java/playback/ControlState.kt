package playback

/** The player engine's own state: whether it is ready to play. */
data class ControlState(val isEngineReady: Boolean = false) {
    fun withEngineReady(ready: Boolean) = copy(isEngineReady = ready)
}
