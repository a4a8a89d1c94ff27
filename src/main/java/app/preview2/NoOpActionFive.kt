/*
 * Singleton no-op callback that can be passed wherever a () -> Unit is expected.
 */
package app.preview2

internal object NoOpActionFive : () -> Unit {
    override fun invoke() = Unit
}
