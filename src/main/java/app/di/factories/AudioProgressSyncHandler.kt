/*
 * Forwards one audio progress sync model to the document repository, passing its reading progress
 * and its remote-sync flag together in a single update.
 */
package app.di.factories

import com.solvirel.api.models.ReadingProgress
import com.solvirel.dataia.audio.model.DataAudioProgressSyncModel

private class AudioProgressSyncHandler(
    private val documentRepo: DocumentRepository
) {
    suspend fun runSync(
        data: DataAudioProgressSyncModel
    ) {
        val progress: ReadingProgress = data.progress
        val shouldSync: Boolean = data.shouldSyncRemotely
        documentRepo.updateProgress(progress, shouldSync)
    }
}
