/*
 * Defers the outer reader's data gateway fetchOnboarding call until invoked.
 */
package app.usecase

internal class ReviewStateSuspend(private val outer: IxveTraEpubReaderImpl) {
    suspend operator fun invoke() = outer.dataGateway.fetchOnboarding()
}
