package com.solvirel.app.audiobooks.armadillo

import app.util3.DocUtils
import app.injection2.Optional
import app.injection2.UserManager

internal class PlayerStatusHandler(private val userManager: UserManager,
                                   private val coreModule: AudioplayerPresenter): (Optional) -> Unit {

    override fun invoke(u: Optional) {
        // Without a session, an active player with a playable is stopped, views show it as not
        // playing, and state resets.
        if (!userManager.hasSession()) {
            coreModule.takeIf {
                it.isPlayerActiveFor() && it.playable != null
            }?.let {
                it.playable!!
                it.callStopPlayer()
                it.views.forEach { view -> (view as? ArmadilloPlayerFragment)?.setPlaying(false) }
            }
            coreModule.onStateUpdate(AudioplayerPresenter.LoadedContentState())
        }

        // Runs whether or not a session exists; a promo-eligible document stops the player.
        if (userManager.isPromoEligibleDocument(coreModule.playable?.document?.let(DocUtils::toDocument))) {
            coreModule.callStopPlayer()
        }
    }
}
