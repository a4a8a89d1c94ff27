/*
 * Declares a referrer-based launcher that uses DismissCrosslinkBannerCase.Input both as its input
 * type and as the base class of ReferrerInput.
 */
package inputs

import app.base.Launcher
import app.model.Referrer

interface DocumentReferrerUseCase : Launcher<DismissCrosslinkBannerCase.Input, Unit> {
    suspend fun execute(request: DismissCrosslinkBannerCase.Input)

    class ReferrerInput(
        val referrer: Referrer
    ) : DismissCrosslinkBannerCase.Input(referrer)
}
