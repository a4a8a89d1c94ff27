/*
 * Types a Launcher that takes no input and yields a Flow of GarteVo results.
 */
package app.reader.events

import app.base.Launcher
import app.model.GarteVoContent

internal interface GarteVoContract : Launcher<Unit, kotlinx.coroutines.flow.Flow<GarteVoContract.GarteVoResult>> {
  sealed class GarteVoResult {
    /**
     * Only Success carries data: the content together with the user's subscriber and dunning flags
     * and reading speed.
     */
    data class Success(val garteVoContent: GarteVoContent, val isUserSubscriber: Boolean, val isUserDunning: Boolean, val userReadingSpeed: Float) : GarteVoResult()
    object Empty : GarteVoResult()
    object Loading : GarteVoResult()
  }

}
