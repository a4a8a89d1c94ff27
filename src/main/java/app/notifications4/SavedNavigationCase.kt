/*
 * Navigates to the Saved destination and, only when the controller accepts it, records LibraryTab
 * as the theme config and returns Loaded. A refused navigation, a DataException and the fallback
 * all give Loading, so callers cannot tell them apart.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.model.TabDestination
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import logging.Logger2
import outcome.Outcome
import outcome.ResultFactory
import state.ProfileState
import state.ProfileState.ProfileResult
import state.ProfileState.ProfileResult.Loaded
import state.ProfileState.ProfileResult.Loading

class SavedNavigationCase(private val navigator: NavigationController, private val dataGateway: AppRepository,
                          logger: Logger2
): BaseUseCase<Unit, Outcome<ProfileResult>>(logger), ProfileState {

    private val caseName: String = "CaseToNavigateToSaved"
    private val state: Outcome<ProfileResult> = ResultFactory.create(Loading)

    override suspend fun execute(input: Unit): Outcome<ProfileResult> = navigateToSaved(input)

    override val name: String
        get() = caseName

    suspend fun navigateToSaved(input: Unit): Outcome<ProfileResult> {
        try{
            val saved = NavigationDestinations.Saved()
            return if(navigator.navigateTo(saved)){
                // If setThemeConfig throws a DataException after a successful navigation, the
                // catch returns Loading even though the screen has already changed.
                dataGateway.setThemeConfig(TabDestination.LibraryTab)
                ResultFactory.create(Loaded)
            }else{
                ResultFactory.create(Loading)
            }
        }catch (e: DataException){
            return ResultFactory.create(Loading)
        }
    }

    override val fallback: Outcome<ProfileResult>
        get() = state
}
