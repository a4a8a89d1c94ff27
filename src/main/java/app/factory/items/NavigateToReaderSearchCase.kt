/*
 * Turns a reader search request into navigation. It reads the first value of the repository's
 * storage flow and, only for EPUB documents, asks the navigation controller to open the EPUB
 * search destination with the repository's navigation target. A successful navigation maps to
 * Found and a missing document to NoDocument. Any other format, a failed navigation or a data
 * error gives Unresolved.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.model.DocumentFormat
import app.reader.errors.DataException
import app.reader.events.ReaderEventGroupH
import com.solvirel.domain.entities.NavigationDestinations
import logging.Logger
import kotlinx.coroutines.flow.first

internal class NavigateToReaderSearchCase(
    private val navigator: NavigationController,
    private val dataGateway: AppRepository,
    logger: Logger
) : BaseUseCase<Unit, ReaderEventGroupH.Outcome>(logger), ReaderEventGroupH {

    private val defaultResult = ReaderEventGroupH.Outcome.Unresolved

    override val name = "CaseToNavigateReaderSearchImpl"

    override val fallback: ReaderEventGroupH.Outcome = defaultResult

    override suspend fun execute(request: Unit): ReaderEventGroupH.Outcome {
        return try {
            // The first value the storage flow emits is used, and a null value means no document
            // is open, so the call ends early with NoDocument.
            val storage = dataGateway.fetchStorage().first() ?: return ReaderEventGroupH.Outcome.NoDocument
            val type = storage.cover
            when(type) {
                DocumentFormat.EPUB -> {
                    val navigationTarget = dataGateway.getNavigationTarget()
                    val navigationResult = navigator.navigateTo(
                        NavigationDestinations.EpubSearch(null),
                        navigationTarget
                    )
                    // navigateTo reports its result as a Boolean, and only true becomes Found.
                    if (navigationResult)
                        ReaderEventGroupH.Outcome.Found
                    else
                        ReaderEventGroupH.Outcome.Unresolved
                }
                else -> {
                    logger.warn(name, "Navigate to search not implemented for reader of type $type, please implement it")
                    ReaderEventGroupH.Outcome.Unresolved
                }
            }
        } catch (nde: DataException) {
            // A DataException from any repository call in the try block is swallowed and reported
            // as Unresolved, the same value as fallback.
            ReaderEventGroupH.Outcome.Unresolved
        }
    }
}
