/*
 * Satisfied unless the isPresentationActive flag is set and the provider's isActive() also returns
 * true.
 */
package survey.eligibility

import providers.PresentationStateProvider

class PresentationStateCondition(
    private val isPresentationActive: Boolean,
    private val presentationStateProvider: PresentationStateProvider,
) : TriggerCondition {

    override fun isSatisfied(): Boolean =
        !isPresentationActive || !presentationStateProvider.isActive()
}
