/*
 * Handles the user's answer to the save reminder shown on reader exit, then leaves the content
 * being consumed. A yes saves the document by id and a no records the refusal, both tagged with
 * the reader_exit_prompt source. The format is then taken from the cart and profile flows and
 * decides the exit route. Any exception in either step is logged and swallowed, so a failed save
 * also skips navigation.
 */
package app.addtolist

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveSource
import app.model.DocumentFormat
import app.model.PageName
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import inputs.InteractSaveReminderDialogCase
import kotlinx.coroutines.flow.first
import reader.navigation.ReaderNavigation

internal class InteractSaveReminderDialogUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val caseToAddDocPrilaRix: SaveOutcome,
    private val caseToRefuseToSaveDocumentToLibrary: SaveSource,
    private val caseToNavigateOutOfEpubReader: ReaderNavigation,
    logger: Logger2
) : InteractSaveReminderDialogCase, BaseUseCase<InteractSaveReminderDialogCase.Input, Unit>(logger) {
    override val name = "CaseToInteractSaveReminderDialogImpl"

    override val fallback = Unit

    override suspend fun execute(input: InteractSaveReminderDialogCase.Input) {
        try {
            if (input.isSaved) {
                // Saving from this prompt shows a toast but never the rating dialog.
                caseToAddDocPrilaRix(
                    SaveOutcome.SavedOutcome.SavedByDocId(
                        docId = input.docId,
                        ableToShowRatingDialog = false,
                        showToast = true,
                        saveLibrarySource = PageName.reader_exit_prompt
                    )
                )
            } else {
                caseToRefuseToSaveDocumentToLibrary(
                    SaveSource.Source.ForDocument(
                        docId = input.docId,
                        source = PageName.reader_exit_prompt
                    )
                )
            }

            // find out which format the user is currently consuming
            val cart = dataGateway.fetchCart().first()
            // The cart is checked first, so a non-null cart gives EPUB even when a profile exists,
            // and loadProfile is collected only when the cart is null.
            val docFormat = when {
                cart != null -> DocumentFormat.EPUB
                audioController.loadProfile().first() != null -> DocumentFormat.AUDIO
                else -> null
            }

            // When neither flow emits a non-null value, no navigation happens and only a warning
            // is logged.
            when (docFormat) {
                DocumentFormat.EPUB -> caseToNavigateOutOfEpubReader(ReaderNavigation.RedownloadCheckInput())
                DocumentFormat.AUDIO -> siteNavigator.navigateTo(NavigationDestinations.ReturnBackUpSiteMap())
                else -> logger.warn(name, "Unsupported currently consuming content")
            }
        } catch (exception: Exception) {
            logger.error(name, "Error handling save dialog", exception)
        }
    }
}
