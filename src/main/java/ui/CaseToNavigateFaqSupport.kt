/*
 * Logs a settings-row tap for the FAQ support item, picks a destination by device type and
 * navigates there. The outcome comes back as an already completed GridRoute value. Tablets go to
 * FaqSupport and other devices go to KnowledgeBase. GridEnd means navigation opened, and GridStart
 * means it did not or a DataException was thrown.
 */
package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.model.SettingsItem
import app.model.SettingsKey
import app.navigation2.GridRoute
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred

class CaseToNavigateFaqSupport(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, Deferred<GridRoute.GridRouteBase>>(logger), GridRoute {

    private val defaultState: Deferred<GridRoute.GridRouteBase> = CompletableDeferred(GridRoute.GridRouteBase.GridStart)

    override val name = "CaseToNavigateFaqSupport"

    override val fallback get() = defaultState

    override suspend fun execute(unit: Unit): Deferred<GridRoute.GridRouteBase> = navigateFaqSupport(unit)

    suspend fun navigateFaqSupport(unit: Unit): Deferred<GridRoute.GridRouteBase> {
        // The try also covers the analytics call, so a DataException from logging, the tablet
        // check or navigation yields GridStart. Other exceptions propagate, including one thrown
        // by the !! below.
        return try {
            val params = mapOf(
                SettingsKey.SETTINGS_ROW.value to SettingsItem.FAQ_SUPPORT.analyticsId!!
            )
            analytics.logEvent("SETTINGS_ROW_TAPPED", params)

            val destination = if (dataGateway.isTablet()) {
                NavigationDestinations.FaqSupport
            } else {
                NavigationDestinations.KnowledgeBase
            }

            val opened = navigator.navigateTo(destination)

            if (opened) CompletableDeferred(GridRoute.GridRouteBase.GridEnd)
            else CompletableDeferred(GridRoute.GridRouteBase.GridStart)
        } catch (e: DataException) {
            CompletableDeferred(GridRoute.GridRouteBase.GridStart)
        }
    }
}
