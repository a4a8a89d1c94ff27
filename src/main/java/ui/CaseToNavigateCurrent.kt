package ui

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.navigation2.ErrorPrompt
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import mp.U_2
import mp.z_2

class CaseToNavigateCurrent(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, U_2<ErrorPrompt.Choice>>(logger), ErrorPrompt {

    private val defaultState: U_2<ErrorPrompt.Choice> = z_2.a(ErrorPrompt.Choice.Dismissed)

    override val name = "CaseToNavigateCurrentImpl"

    override val fallback get() = defaultState

    override suspend fun execute(unit: Unit): U_2<ErrorPrompt.Choice> = navigateCurrent(unit)

    /**
     * Offline maps to Retried. A successful open maps to Ignored, and a refused open maps to
     * Dismissed.
     */
    suspend fun navigateCurrent(unit: Unit): U_2<ErrorPrompt.Choice> {
        return try {
            if (dataGateway.isOnline()) {
                val opened = navigator.navigateTo(NavigationDestinations.CurrentQaServer)

                if (opened) z_2.a(ErrorPrompt.Choice.Ignored)
                else z_2.a(ErrorPrompt.Choice.Dismissed)
            } else
                z_2.a(ErrorPrompt.Choice.Retried)
        } catch (e: DataException) {
            z_2.a(ErrorPrompt.Choice.Dismissed)
        }
    }
}
