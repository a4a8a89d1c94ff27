/*
 * Decides what happens when the reader goes past the document's boundaries. It reads the first
 * stored document and returns Ignored unless isRestrictedCard is true. Otherwise it navigates to
 * an end-of-preview destination chosen by the document format and returns Moved. A missing
 * document or a DataException gives Error.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger
import app.model.DocumentFormat
import app.reader.errors.DataException
import app.reader.events.ReaderEventGroupE
import app.reader.events.ReaderEventGroupE.GoOverBoundariesResult
import app.subscription.isRestrictedCard
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.firstOrNull

internal class GoOverReaderBoundariesImpl(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger
) : BaseUseCase<Unit, GoOverBoundariesResult>(logger), ReaderEventGroupE {

    override val name = "CaseToGoOverReaderContentBoundariesImpl"

    override val fallback = GoOverBoundariesResult.Error

    override suspend fun execute(arg: Unit): GoOverBoundariesResult {
        return try {
            // When the flow yields nothing, the message is logged through logAndReturnNull, and if
            // that call gives null the second elvis returns Error.
            val content = dataGateway.fetchStorage().firstOrNull()
                ?: logger.logAndReturnNull(
                    name,
                    "Can't get data for going beyond doc boundaries when no document is opened"
                ) ?: return GoOverBoundariesResult.Error
            if (content.isRestrictedCard.not()) return GoOverBoundariesResult.Ignored
            // AUDIO goes to the audio player destination, and every other format, EPUB included,
            // falls through to EndOfPreviewEpub.
            if (content.cover == DocumentFormat.AUDIO) {
                navigator.navigateTo(NavigationDestinations.EndOfPreviewAudioplayer)
                return GoOverBoundariesResult.Moved
            }
            navigator.navigateTo(NavigationDestinations.EndOfPreviewEpub)
            // The result of navigateTo is not checked, so Moved is returned whether or not
            // navigation happened.
            GoOverBoundariesResult.Moved
        } catch (ex: DataException) {
            logger.logError(name, "Failure to go beyond doc boundaries", ex)
            GoOverBoundariesResult.Error
        }
    }
}
