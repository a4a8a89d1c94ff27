/*
 * Decides from two repository flags whether the notification banner is removed or kept, and wraps
 * the answer in an Outcome. execute delegates to showNotificationBanner, and a DataException and
 * the fallback both yield Saved.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AppRepository
import app.reader.errors.DataException
import logging.Logger2
import outcome.Outcome
import outcome.ResultFactory.create
import state.LibraryState
import state.LibraryState.LibraryResult.Removed
import state.LibraryState.LibraryResult.Saved

class NotificationBannerCase(private val dataGateway: AppRepository, logger: Logger2)
    : BaseUseCase<Unit, Outcome<LibraryState.LibraryResult>>(logger), LibraryState {

    override val name: String
        get() = caseName

    suspend fun showNotificationBanner(input: Unit): Outcome<LibraryState.LibraryResult>{
        try{
            return when{
                // Removed only when compression is disabled and a trial is active; for example,
                // compression off with no trial, or compression on with a trial, both give Saved.
                !dataGateway.isCompressionEnabled() && dataGateway.isTrialActive() -> create(Removed)
                else -> create(Saved)
            }
        }catch (e: DataException){
            return create(Saved)
        }
    }

    override val fallback: Outcome<LibraryState.LibraryResult>
        get() = state

    private val state: Outcome<LibraryState.LibraryResult> = create(Saved)

    private val caseName = "CaseToShowNotificationBanner"

    override suspend fun execute(input: Unit): Outcome<LibraryState.LibraryResult> = showNotificationBanner(input)

}
