/*
 * Restarts an audio preview from the beginning. It loads the document by id and rewrites its
 * stored progress with a zero offset, zero percentage and the current timestamp. It then launches
 * a new autoplay session starting at offset 0. A DataException is logged and swallowed, so execute
 * returns Unit in every handled case.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.ReferrerSource
import app.reader.errors.DataException
import app.reader.events.PlayerController
import app.viewer.events.AutoplayEvents
import kotlinx.coroutines.flow.firstOrNull
import java.util.Calendar

internal class CaseToShowRestartPreviewDialog(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val caseToStartNewAudioSession: AutoplayEvents,
    logger: Logger2
) : PlayerController, BaseUseCase<PlayerController.ShowRestartPreviewDialogParams, Unit>(logger) {

    override val name: String = "CaseToShowRestartPreviewDialog"
    override val fallback: Unit = Unit

    override suspend fun execute(item: PlayerController.ShowRestartPreviewDialogParams): Unit {
        try {
            val doc = dataGateway.fetchPromotion(item.docId)
            // firstOrNull yields null when the flow emits nothing; in that case no progress is
            // written, but a new session is still launched below.
            val progress = dataGateway.setPageTurnAnimation(doc.id, true).firstOrNull()
            // Reset the stored progress so that playback starts over from the beginning
            progress?.copy(
                progressTimestampMillis = Calendar.getInstance().timeInMillis,
                progressOffset = 0.toDouble(),
                progressPercentage = 0.toDouble()
            )?.let {
                dataGateway.setOpenedDocumentReadingProgress(it)
            }

            // startOffset = 0 matches the zeroed progress offset, so the new session plays from the
            // beginning.
            val autoplayInput = AutoplayEvents.AutoplayInput(
                docId = doc.id,
                referrer = ReferrerSource.REFERRER_AUDIO_PLAYER.value,
                startOffset = 0,
                shouldAutoplay = true
            )
            // The session is launched only after the progress write, so the zeroed progress is
            // stored before playback begins.
            caseToStartNewAudioSession.launch(autoplayInput)
        } catch (ex: DataException) {
            // If fetchPromotion or the progress write throws DataException, the steps after it are
            // skipped and no new audio session is started.
            logger.error(name, "Unable to show restart audio preview dialog")
        }
    }
}
