package ui

import com.solvirel.domain.entities.NavigationDestinations
import app.data.NavigationController
import logging.Logger2
import mp.U_2
import mp.z_2
import app.navigation2.SyncPrompt
import app.base.BaseUseCase

class CaseToNavigateAudiobookPreferences(
    private val navigator: NavigationController,
    logger: Logger2
) : SyncPrompt, BaseUseCase<Unit, U_2<SyncPrompt.Choice>>(logger) {
    private val logTag = "CaseToNavigateAudiobookPreferences"
    /**
     * Dismissed is also what execute returns when navigation is not accepted.
     */
    override val fallback = z_2.a<SyncPrompt.Choice>(SyncPrompt.Choice.Dismissed)

    override val name: String get() {
        return logTag
    }

    override suspend fun execute(input: Unit): U_2<SyncPrompt.Choice> {
        return showAudiobookPreferences(input)
    }

    suspend fun showAudiobookPreferences(input: Unit): U_2<SyncPrompt.Choice> {
        val accepted = navigator.navigateTo(
            NavigationDestinations.AudiobookPreferences
        )
        // Only an explicit true counts as accepted; false or null both give Dismissed.
        return if(accepted == true) z_2.a(SyncPrompt.Choice.Accepted)
               else z_2.a(SyncPrompt.Choice.Dismissed)
    }
}
