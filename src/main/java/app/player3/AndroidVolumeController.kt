/*
 * Implements AudioVolume by reading and setting the music stream's volume through the platform
 * AudioManager.
 */
package app.player3

import android.app.Application
import android.content.Context
import android.media.AudioManager

class AndroidVolumeController(
  private val app: Application
) : AudioVolume {

  private companion object {
    const val VOLUME_FLAGS = 8
  }

  /**
   * The getter looks up the system service again on every access instead of storing it.
   */
  private val audioManager: AudioManager
    get() = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

  override fun getVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

  /**
   * The volume is passed on unchanged; no clamping happens here.
   */
  override fun setVolume(volume: Int) = audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, VOLUME_FLAGS)
}
