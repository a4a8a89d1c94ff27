/*
 * A singleton no-argument callback that does nothing when called, for places needing a () -> Unit.
 */
package app.preview2

object NoOpActionG0 : () -> Unit {
    override operator fun invoke() {
        // no-op
    }
}
