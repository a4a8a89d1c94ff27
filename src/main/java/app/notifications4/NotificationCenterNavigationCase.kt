/*
 * Opens the notification center depending on the repository's current navigation target and
 * reports the outcome as a PlaybackResult. PREMIUM tries the navigation and yields Stopped on
 * success or Playing on refusal, while DOCUMENTS yields Paused without navigating. A DataException
 * yields Playing, which is also the fallback state.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.model.Brand
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import logging.Logger2
import outcome.Outcome
import outcome.ResultFactory
import state.PlaybackState
import state.PlaybackState.PlaybackResult
import state.PlaybackState.PlaybackResult.Paused
import state.PlaybackState.PlaybackResult.Playing
import state.PlaybackState.PlaybackResult.Stopped

class NotificationCenterNavigationCase(private val dataGateway: AppRepository, private val navigator: NavigationController,
                                       logger: Logger2
): BaseUseCase<Unit, Outcome<PlaybackResult>>(logger), PlaybackState {

    private val state: Outcome<PlaybackResult> = ResultFactory.create(Playing)

    private val caseName: String = "CaseOnNavigateToNotificationCenter"

    override suspend fun execute(input: Unit): Outcome<PlaybackResult> = navigateToNotificationCenter(input)

    override val name: String
        get() = caseName

    suspend fun navigateToNotificationCenter(input: Unit): Outcome<PlaybackResult>{
        try{
            // There is no else branch, so this when must cover every Brand value; a new Brand
            // needs its own branch here or the code stops compiling.
            return when(dataGateway.getNavigationTarget()){
                Brand.PREMIUM -> {
                    if(navigator.navigateTo(NavigationDestinations.NotificationCenter)){
                        ResultFactory.create(Stopped)
                    }else{
                        // Playing here means the controller refused the navigation, which callers
                        // cannot tell apart from the error and fallback result.
                        ResultFactory.create(Playing)
                    }
                }
                // notification center isn't available on the documents side
                Brand.DOCUMENTS -> ResultFactory.create(Paused)
            }

        }catch (e: DataException){
            return ResultFactory.create(Playing)
        }
    }

    override val fallback: Outcome<PlaybackResult>
        get() = state
}
