/*
 * Defers the data gateway's fetchOnboarding call on the outer reader until invoked.
 */
package app.usecase

internal class GatewayStateSuspend(private val outer: IxveTraEpubReaderImpl) {
    suspend operator fun invoke() = outer.dataGateway.fetchOnboarding()
}
