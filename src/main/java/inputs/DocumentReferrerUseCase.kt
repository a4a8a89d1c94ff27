package inputs

import app.base.Launcher
import app.model.Referrer

/**
 * Launched with a referrer and returns nothing, so only side effects matter.
 */
interface DocumentReferrerUseCase : Launcher {
    suspend fun execute(request: Any?): Any?

    data class ReferrerInput(
        val referrer: Referrer
    )
}
