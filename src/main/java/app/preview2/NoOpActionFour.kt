/*
 * Stateless callback object whose invoke does nothing and simply returns Unit.
 */
package app.preview2

internal object NoOpActionFour : () -> Unit {
    override fun invoke() = Unit
}
