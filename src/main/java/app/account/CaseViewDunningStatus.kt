/*
 * Maps the repository's logged-in check to a page load state: Loading when it reports true, and
 * Loaded when it reports false or throws DataException.
 */
package app.account

import app.base.BaseUseCase
import app.checkout.PageLoadResult
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException

class CaseViewDunningStatus(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Unit, PageLoadResult.PageLoadState>(logger), PageLoadResult {
    override val fallback: PageLoadResult.PageLoadState.Loaded =
        PageLoadResult.PageLoadState.Loaded
    override val name: String = "CaseViewDunningStatus"

    /**
     * The input is Unit, so the result depends only on the single isLoggedIn call.
     */
    override suspend fun execute(input: Unit): PageLoadResult.PageLoadState {
        return try {
            // Only dunning users get Loading. Other users and a DataException both give Loaded,
            // which is also fallback.
            if (dataGateway.isLoggedIn()) {
                PageLoadResult.PageLoadState.Loading
            } else {
                PageLoadResult.PageLoadState.Loaded
            }
        } catch (error: DataException) {
            PageLoadResult.PageLoadState.Loaded
        }
    }
}
