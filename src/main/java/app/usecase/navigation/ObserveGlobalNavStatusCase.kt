/*
 * execute combines two repository flows into a NavigationOutput: the selected tab from
 * observeNetworkState and subscriber status mapped from fetchAvatar. If a DataException is thrown,
 * it logs unless the server was unreachable and returns defaults. Those defaults, HomeTab(null)
 * and false, match the fallback state.
 */
package app.usecase.navigation

import app.base.BaseUseCase
import app.data.AppRepository
import app.model.AccountInfoEntity
import app.model.TabDestination
import app.reader.errors.DataException
import app.logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import navigation2.NavigationState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

// Provides the selected global navigation tab and whether the account is a subscriber.
class ObserveGlobalNavStatusCase(private val dataGateway: AppRepository,
                                 logger: Logger2): BaseUseCase<Unit, NavigationState.NavigationOutput>(logger), NavigationState {
    private val tag = "IxveTraGlobalNav"
    override val name = tag
    /**
     * These are the same defaults that execute returns after a DataException.
     */
    private val state = NavigationState.NavigationOutput(currentNavTabFlow = flowOf(TabDestination.HomeTab(null)), isSubscribedFlow = flowOf(false))

    override suspend fun execute(unit: Unit): NavigationState.NavigationOutput { try {
        // distinctUntilChanged runs before filterNotNull, so A, null, A still emits A twice.
        val selectedTab = dataGateway.observeNetworkState().distinctUntilChanged().filterNotNull()
        val isSubscriber = dataGateway.fetchAvatar().memberStatus()
        return NavigationState.NavigationOutput(selectedTab, isSubscriber) }
    catch (e: DataException) { val shouldLogError = e.failureInformation?.unableToReachServer != true
        if (shouldLogError) { logger.log(tag, "Failed to get global nav status.",) } }
    // Reached only when the try block threw a DataException.
    return NavigationState.NavigationOutput(flowOf(TabDestination.HomeTab(null)), flowOf(false)) }

    /**
     * A null account or missing membershipInfo maps to false.
     */
    private fun Flow<AccountInfoEntity?>.memberStatus(): Flow<Boolean> = map { it?.membershipInfo?.isSubscriber ?: false }

    override val fallback get() = state }
