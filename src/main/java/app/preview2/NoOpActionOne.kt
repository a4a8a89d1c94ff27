/*
 * Shared empty action object; calling it has no side effects at all.
 */
package app.preview2

internal object NoOpActionOne : () -> Unit {
    override fun invoke() = Unit
}
