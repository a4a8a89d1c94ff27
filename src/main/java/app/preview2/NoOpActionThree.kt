/*
 * No-op () -> Unit singleton, useful as a placeholder click handler.
 */
package app.preview2

internal object NoOpActionThree : () -> Unit {
    override fun invoke() = Unit
}
