/*
 * Stateless callback object whose invocation has no effect, usable wherever a no-argument callback
 * is expected.
 */
package audio.player.screen

private object NoOpCallbackTwo : () -> Unit {
    override fun invoke() {
        // NoOp
    }
}
