/*
 * Opens the current QA server destination only when the repository reports being online, and
 * returns an already completed ErrorPrompt choice: Ignored when navigation opened, Dismissed when
 * it did not or a DataException was thrown, and Retried when offline.
 */
package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.navigation2.ErrorPrompt
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred

class CaseToNavigateCurrent(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, Deferred<ErrorPrompt.Choice>>(logger), ErrorPrompt {

    /**
     * Created already completed with Dismissed, so awaiting it returns at once; every read of
     * fallback hands out this same instance.
     */
    private val defaultState: Deferred<ErrorPrompt.Choice> = CompletableDeferred(ErrorPrompt.Choice.Dismissed)

    override val name = "CaseToNavigateCurrentImpl"

    override val fallback get() = defaultState

    override suspend fun execute(unit: Unit): Deferred<ErrorPrompt.Choice> = navigateCurrent(unit)

    suspend fun navigateCurrent(unit: Unit): Deferred<ErrorPrompt.Choice> {
        // Only DataException is caught, so any other exception, cancellation included, propagates
        // to the caller.
        return try {
            if (dataGateway.isOnline()) {
                val opened = navigator.navigateTo(NavigationDestinations.CurrentQaServer)

                if (opened) CompletableDeferred(ErrorPrompt.Choice.Ignored)
                else CompletableDeferred(ErrorPrompt.Choice.Dismissed)
            } else
                CompletableDeferred(ErrorPrompt.Choice.Retried)
        } catch (e: DataException) {
            CompletableDeferred(ErrorPrompt.Choice.Dismissed)
        }
    }
}
