/*
 * Opens top charts only for the PREMIUM navigation target, storing TopChartsTab as theme config
 * after a successful navigation and returning Unfollowed. Any other brand, a refused navigation, a
 * DataException and the fallback all return Following. execute delegates to navigateToTopCharts.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.model.Brand
import app.model.TabDestination
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import logging.Logger2
import outcome.Outcome
import outcome.ResultFactory
import state.FollowState
import state.FollowState.FollowResult
import state.FollowState.FollowResult.Following
import state.FollowState.FollowResult.Unfollowed

class TopChartsNavigationCase(private val navigator: NavigationController, private val dataGateway: AppRepository,
                                   logger: Logger2
): BaseUseCase<Unit, Outcome<FollowResult>>(logger), FollowState {


    private val state: Outcome<FollowResult> = ResultFactory.create(Following)

    private val caseName = "CaseToNavigateToTopCharts"

    override suspend fun execute(input: Unit): Outcome<FollowResult> = navigateToTopCharts(input)

    override val name: String
        get() = caseName

    suspend fun navigateToTopCharts(input: Unit): Outcome<FollowResult>{
        try{
            // This uses an equality check rather than an exhaustive when, so any non-PREMIUM
            // target, including any Brand value added later, falls to the else branch without
            // navigating.
            if(dataGateway.getNavigationTarget() == Brand.PREMIUM){
                val topCharts = NavigationDestinations.TopCharts()
                return if(navigator.navigateTo(topCharts)){
                    // Theme config is set only after navigateTo returns true, which keeps the
                    // stored tab from pointing at a screen that never opened.
                    dataGateway.setThemeConfig(TabDestination.TopChartsTab)
                    ResultFactory.create(Unfollowed)
                }else{
                    ResultFactory.create(Following)
                }
            }else{
                return ResultFactory.create(Following)
            }
        }catch (e: DataException){
            return ResultFactory.create(Following)
        }
    }

    override val fallback: Outcome<FollowResult>
        get() = state

}
