/*
 * Returns the outer reader's data gateway isOfflineAvailable result through a non-suspending
 * invoke.
 */
package app.usecase

internal class ResultCountSuspend(private val outer: IxveTraEpubReaderImpl) {
    operator fun invoke(): Boolean = outer.dataGateway.isOfflineAvailable()
}
