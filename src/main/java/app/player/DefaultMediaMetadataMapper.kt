/*
 * Maps an audiobook and its optional playback progress to media-session metadata: the current
 * chapter's title and length, the book title in the artist slot, and the book id as the media id.
 */
package app.player

import android.support.v4.media.MediaMetadataCompat

import app.playback.Audiobook
import app.playback.PlaybackProgress

import app.time.units.milliseconds

class DefaultMediaMetadataMapper : MediaMetadataBuilder {

	override fun buildMetadata(audioPlayable: Audiobook, playbackProgress: PlaybackProgress?): MediaMetadataCompat {

		// currentChapterIndex must lie within the chapters, or the lookup throws; with no progress
		// the title is empty.
		val currentChapterTitle = playbackProgress?.let { audioPlayable.chapters[it.currentChapterIndex].title } ?: ""

		// Without progress the duration falls back to -1 ms, so the duration key holds -1.
		val totalDur = playbackProgress?.let { audioPlayable.chapters[it.currentChapterIndex].duration } ?: (-1).milliseconds

		return MediaMetadataCompat.Builder()
			.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentChapterTitle)
			.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, audioPlayable.title)
			.putLong(MediaMetadataCompat.METADATA_KEY_DURATION,totalDur.inWholeMilliseconds)
			.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, audioPlayable.id.toString())
			.build()

	}


}
