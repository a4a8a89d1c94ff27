package inputs

import app.base.Launcher
import app.model.Referrer

/**
 * Launched with a referrer and returns nothing, so only side effects matter.
 */
interface DocumentReferrerUseCase : Launcher<Input, Unit> {
    data class Input(
        val referrer: Referrer
    )
}
