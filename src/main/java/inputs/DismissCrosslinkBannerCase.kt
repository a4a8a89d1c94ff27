package inputs

import app.model.Referrer

/**
 * Dismisses the crosslink banner of the page the reader came from. The crosslink screens inject it
 * as a DocumentReferrerUseCase and launch it with the referrer.
 */
interface DismissCrosslinkBannerCase : DocumentReferrerUseCase {
    open class Input(val sourcePage: Referrer)
}
