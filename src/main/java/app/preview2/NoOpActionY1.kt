/*
 * Zero-argument callback that performs no action when it is invoked.
 */
package app.preview2

object NoOpActionY1 : Function0<Unit> {
    override fun invoke() {
    }
}
