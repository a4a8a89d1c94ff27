/*
 * Opens the document that follows the end of reading. It looks up the document's reader type and
 * sends it to the matching navigator. EPUB goes to the reader navigation target, with a move to
 * saved progress if there is any. PDF, article and audio go to the book page navigator, which
 * opens it straight in the reader. Both paths tag the request with the end-of-reading referrer and
 * give Opened. An unknown type is logged and gives Failed. A DataException from the lookup or from
 * navigation is caught, logged and turned into Failed. Other exceptions propagate.
 */
package app.cynolor

import app.base.BaseUseCase
import content.NextDocumentRequests
import content.NextDocumentRequests.DocumentId
import content.NextDocumentRequests.NextDocumentState
import app.data.AppRepository
import app.docaction.DocumentNavigator
import app.reader.errors.DataException
import logging.Logger2
import app.model.DocumentFormat
import app.model.ReferrerSource
import reader.navigation.ReaderNavigationTarget

class OpenNextDocumentCase(
    private val dataGateway: AppRepository,
    private val caseToNavigateToEpubReader: ReaderNavigationTarget,
    private val caseToNavigateToBookPage: DocumentNavigator,
    logger: Logger2
) : BaseUseCase<DocumentId, NextDocumentState>(logger),
    NextDocumentRequests {

    override val name: String =
        "DralaToNextDocumentFromGarteVo"

    /**
     * Failed is both the fallback and every failure result of execute.
     */
    private val initialState = NextDocumentState.Failed

    override val fallback: NextDocumentState.Failed = initialState

    override suspend fun execute(input: DocumentId): NextDocumentState =
        try {

            // The reader type decides how the document is opened; each DocumentFormat case is
            // handled.
            when (dataGateway.fetchAuthorDocuments(input.docId).readerType) {
                // The launch result is discarded. The case reports Opened once the call returns
                // without throwing.
                DocumentFormat.EPUB ->
                    caseToNavigateToEpubReader.launch(
                        ReaderNavigationTarget.NavigationTarget.NavigateToProgressIfAny(
                            input.docId,
                            ReferrerSource.REFERRER_END_OF_READING.value
                        )
                    )

                DocumentFormat.PDF, DocumentFormat.ARTICLE, DocumentFormat.AUDIO ->
                    caseToNavigateToBookPage.executeAsync(
                        input.docId,
                        directReading = true,
                        openInReader = true,
                        referrer = ReferrerSource.REFERRER_END_OF_READING.value
                    ).await()

                DocumentFormat.NONE -> run {
                    logger.logError(
                        name,
                        "Failure to open next document from end of reading - unknown or unreadable type",
                    )
                    // return exits execute itself from inside run, so the Opened line after the
                    // when is skipped.
                    return NextDocumentState.Failed
                }
            }

            NextDocumentState.Opened

        } catch(dataException: DataException) {
            logger.logError(
                name,
                "Failure to open next document from end of reading",
                dataException
            )
            NextDocumentState.Failed
        }


}
