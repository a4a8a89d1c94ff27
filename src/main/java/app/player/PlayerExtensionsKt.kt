/*
 * Sets up an ExoPlayer whose only renderer plays audio, and adds helpers that read its position
 * and duration as Duration2 values and decide whether the stream is live. createPlayer passes the
 * custom renderers factory and the caller's load control into the builder, then applies the audio
 * attributes to the built player. getDurationOrNull turns the player's unset-time marker into
 * null, and isLive checks the same marker on DASH manifests.
 */
package app.player

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.source.dash.manifest.DashManifest

import app.time.units.Duration2
import app.time.units.milliseconds

import android.content.Context

fun createPlayer(context: Context, attributes: AudioAttributes, loadControl: LoadControl)
		= ExoPlayer.Builder(context, createRenderersFactory(context))
	.setLoadControl(loadControl)
	.build().apply {
	    // The true flag lets the player handle audio focus itself, pausing or ducking on focus
	    // loss according to these attributes.
	    setAudioAttributes(attributes, true)
    }

/**
 * The video, text and metadata outputs are ignored and a single MediaCodec audio renderer is
 * returned, so this player cannot render video or subtitles. AudioTrack playback params are
 * enabled so speed changes go to the platform track.
 */
fun createRenderersFactory(context: Context)
: RenderersFactory =
    RenderersFactory { eventHandler, _, audioRendererEventListener, _, _ ->
	    arrayOf(
		    MediaCodecAudioRenderer(context, MediaCodecSelector.DEFAULT,
			    eventHandler,
			    audioRendererEventListener,
			    DefaultAudioSink.Builder()
				    .setAudioCapabilities(AudioCapabilities.getCapabilities(context))
				    .setAudioProcessorChain(DefaultAudioSink.DefaultAudioProcessorChain())
				    .setEnableFloatOutput(false)
				    .setEnableAudioTrackPlaybackParams(true)
				    .setOffloadMode(0)
				    .build()
		    )
	    )
    }

/**
 * currentPosition is in milliseconds, so 90500 becomes 90.5 seconds.
 */
fun ExoPlayer.getCurrentPositionTime(): Duration2 = currentPosition.milliseconds

// -9223372036854775807L marks an unset time. Checks an HLS manifest for a missing end tag, a DASH one for a set time value;
// without a manifest, whether the timeline has content.
fun ExoPlayer.isLive(): Boolean {
	// With no manifest, a non-empty timeline alone yields true, and any other manifest type yields
	// false.
	return when (val manifest = currentManifest) {
		is com.google.android.exoplayer2.source.hls.HlsManifest -> !manifest.mediaPlaylist.hasEndTag
		is DashManifest -> manifest.availabilityStartTimeMs != -9223372036854775807L
		else -> manifest == null && !currentTimeline.isEmpty
	}
}

/**
 * Returns null while the duration is unknown, for example before the media is prepared.
 */
fun ExoPlayer.getDurationOrNull() = if (duration == -9223372036854775807L) null else duration.milliseconds
