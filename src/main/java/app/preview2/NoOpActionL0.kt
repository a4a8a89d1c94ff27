package app.preview2

/**
 * No-operation callback.
 */
object NoOpActionL0 : () -> Unit {
    /**
     * Keeps no state and returns Unit, so any call count is harmless.
     */
    override operator fun invoke() {
        // no-op
    }
}
