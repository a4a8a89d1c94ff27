package app.factory.items

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.model.DocumentFormat
import app.reader.errors.DataException
import app.reader.events.CaseToNavigateReaderSearch
import com.solvirel.domain.entities.NavigationDestinations
import logging.Logger
import kotlinx.coroutines.flow.first

/**
 * Opens search for the current document. Only EPUB is supported; every other format logs a warning
 * and returns Unresolved.
 */
class NavigateToReaderSearchCase(
    private val navigator: NavigationController,
    private val dataGateway: AppRepository,
    logger: Logger
) : BaseUseCase<CaseToNavigateReaderSearch.Intent, CaseToNavigateReaderSearch.Outcome>(logger), CaseToNavigateReaderSearch {

    private val defaultResult = CaseToNavigateReaderSearch.Outcome.Unresolved

    override val name = "CaseToNavigateReaderSearchImpl"

    override val fallback: CaseToNavigateReaderSearch.Outcome = defaultResult

    override suspend fun process(request: CaseToNavigateReaderSearch.Intent): CaseToNavigateReaderSearch.Outcome {
        return try {
            // A missing document returns NoDocument rather than Unresolved, so callers can tell
            // "nothing open" apart from "could not navigate".
            val storage = dataGateway.fetchStorage().first() ?: return CaseToNavigateReaderSearch.Outcome.NoDocument
            val type = storage.cover
            when(type) {
                DocumentFormat.EPUB -> {
                    val navigationTarget = dataGateway.navigationTarget
                    val navigationResult = navigator.navigateTo(
                        destination = NavigationDestinations.EpubSearch(null),
                        target = navigationTarget
                    )
                    // A false result from navigateTo maps to Unresolved, the same outcome as an
                    // unsupported format.
                    if (navigationResult)
                        CaseToNavigateReaderSearch.Outcome.Found
                    else
                        CaseToNavigateReaderSearch.Outcome.Unresolved
                }
                else -> {
                    logger.warn(name, "Navigate to search not implemented for reader of type $type, please implement it")
                    CaseToNavigateReaderSearch.Outcome.Unresolved
                }
            }
        } catch (nde: DataException) {
            // A DataException also ends as Unresolved, matching the fallback, and is not logged.
            CaseToNavigateReaderSearch.Outcome.Unresolved
        }
    }
}
