/*
 * Object implementing () -> Unit that ignores every call and returns Unit.
 */
package app.preview2

internal object NoOpActionTwo : () -> Unit {
    override fun invoke() = Unit
}
