/*
 * Fades the system volume out in steps while a player is playing and can later put back the volume
 * seen at the start.
 */
package app.player3

import kotlinx.coroutines.delay

class VolumeFader(
  private val audioVolume: AudioVolume
) : AudioFader {

  private var savedVolume: Int? = null

  override suspend fun fadeOut(player: FadeablePlayer) {
    val initialVolume = audioVolume.getVolume()
    // The volume is saved even when the player is not playing, so restoreVolume still works.
    savedVolume = initialVolume

    if (player.isPlaying()) {
      // Integer division: volume 10 gives step 2, so the volume goes to 6, 4 and 2, with 666 ms
      // after each, then 0. Volumes below 4 give step 0.
      val stepVolume = initialVolume / STEP_COUNT

      for (step in (STEP_COUNT - 1) downTo 1) {
        audioVolume.setVolume(stepVolume * step)
        delay(FADE_STEP_DELAY_MS)
      }
      audioVolume.setVolume(0)
    }
  }

  override fun restoreVolume() {
    // Does nothing if fadeOut never ran; the value is kept, so repeated calls set it again.
    savedVolume?.let { audioVolume.setVolume(it) }
  }

  private companion object {
    const val STEP_COUNT = 4
    const val FADE_STEP_DELAY_MS = 666L
  }
}
