/*
 * Supplies the player's audio attributes, marking playback as media usage with speech content and
 * returning a fresh instance per call.
 */
package app.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.audio.AudioAttributes

class DefaultAudioAttributesProvider : ComponentProvider {

	// Builds new attributes on every access
	override fun getComponent(): AudioAttributes =
		AudioAttributes.Builder().run {
			setUsage(C.USAGE_MEDIA)
			setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
			build()
	}
}
