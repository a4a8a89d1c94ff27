/*
 * Shared do-nothing callback used as the default onPause in ResumeAwareEffect.
 */
package app.adapter

internal object NoOpResumeAction : () -> Unit {
    override fun invoke() = Unit
}
