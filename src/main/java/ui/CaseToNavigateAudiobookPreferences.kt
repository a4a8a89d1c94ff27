/*
 * Opens the audiobook preferences screen and wraps the navigation result in an already-completed
 * Deferred: Accepted when navigateTo returns true, Dismissed otherwise. execute forwards its Unit
 * input to showAudiobookPreferences, which ignores it.
 */
package ui

import com.solvirel.domain.entities.NavigationDestinations
import app.data.NavigationController
import logging.Logger2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CompletableDeferred
import app.navigation2.SyncPrompt
import app.base.BaseUseCase

class CaseToNavigateAudiobookPreferences(
    private val navigator: NavigationController,
    logger: Logger2
) : SyncPrompt, BaseUseCase<Unit, Deferred<SyncPrompt.Choice>>(logger) {
    private val logTag = "CaseToNavigateAudiobookPreferences"
    /**
     * An already-completed Deferred holding Dismissed, the same result a navigation that is not
     * accepted produces.
     */
    override val fallback = CompletableDeferred<SyncPrompt.Choice>(SyncPrompt.Choice.Dismissed)

    override val name: String get() {
        return logTag
    }

    override suspend fun execute(input: Unit): Deferred<SyncPrompt.Choice> {
        return showAudiobookPreferences(input)
    }

    suspend fun showAudiobookPreferences(input: Unit): Deferred<SyncPrompt.Choice> {
        val accepted = navigator.navigateTo(
            NavigationDestinations.AudiobookPreferences
        )
        return if(accepted == true) CompletableDeferred(SyncPrompt.Choice.Accepted)
               else CompletableDeferred(SyncPrompt.Choice.Dismissed)
    }
}
