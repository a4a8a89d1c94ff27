/*
 * Builds the player metadata shown for an audiobook: the current document, a summary of the next
 * document, and an optional localized remaining-time string. create combines a Playable, optional
 * PlaybackInfo and optional next DocumentInfo2, and passes the time text to formatRemainingTime,
 * which reads its strings from the application's resources.
 */
package com.solvirel.app.audiobooks.armadillo

import android.content.res.Resources
import com.solvirel.app.SolvirelApp
import document.model.Document2
import app.model.DocumentInfo2
import app.playback.PlaybackInfo
import resources.R
import app.data.sources.Playable

data class MetadataViewModel(
    val document: Document2,
    val nextDocument: NextDocumentViewModel?,
    val remainingProgressDisplayString: String?
) {

    data class NextDocumentViewModel(val id: Int, val title: String, val documentType: String)

    companion object {

        fun create(playable: Playable, playbackInfo: PlaybackInfo?, nextDocument: DocumentInfo2?): MetadataViewModel {
            // The remaining-time text is produced only when playback info exists and the audiobook
            // has more than one chapter; otherwise it is null.
            val remainingProgressDisplayString = if (playbackInfo != null && playable.audiobook.chapters.size > 1) {
                with(playbackInfo.progress) {
                    // Remaining time is the total across all chapters minus the current position,
                    // truncated to Int milliseconds.
                    val remainingMillis = (totalChaptersDuration - positionInDuration).inMilliseconds.value.toInt()
                    formatRemainingTime(remainingMillis, playbackInfo.playbackSpeed)
                }
            } else {
                null
            }
            val nextDocumentViewModel = nextDocument?.let {
                NextDocumentViewModel(
                    id = nextDocument.id,
                    title = nextDocument.title,
                    documentType = nextDocument.contentType.value
                )
            }
            return MetadataViewModel(playable.document, nextDocumentViewModel, remainingProgressDisplayString)
        }

        fun formatRemainingTime(milliseconds: Int, speed: Float): String {
            val resources: Resources = SolvirelApp.getInstance().resources

            // Dividing by speed gives listening time at the current speed: 5,400,000 ms at 1.5
            // becomes 3,600,000 ms, which yields one hour and zero minutes.
            val remainingDuration = (milliseconds / speed)
            val remainingTimeString = StringBuilder()
            val hours = (remainingDuration / (1000 * 60 * 60)).toInt()
            val minutes = ((remainingDuration % (1000 * 60 * 60)) / (1000 * 60)).toInt()
            val seconds = ((remainingDuration % (1000 * 60)) / (1000)).toInt()
            if (hours > 0) {
                remainingTimeString.append(resources.getQuantityString(R.plurals.hours, hours, hours))
            }
            if (minutes > 0) {
                if (remainingTimeString.isNotEmpty()) {
                    remainingTimeString.append(" ")
                }
                remainingTimeString.append(resources.getQuantityString(R.plurals.minutes, minutes, minutes))
            }
            // Seconds appear only when less than a minute remains; for example, 45,000 ms gives
            // just the seconds plural.
            if (hours == 0 && minutes == 0) {
                remainingTimeString.append(resources.getQuantityString(R.plurals.seconds, seconds, seconds))
            }

            var result = resources.getString(R.string.item_remaining_time, remainingTimeString)

            // A speed note is appended for any speed other than 1.
            if (speed != 1f) {
                result = result + " " + resources.getString(R.string.item_player_speed, speed)
            }

            return result
        }
    }
}
