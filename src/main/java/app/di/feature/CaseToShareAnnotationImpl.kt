/*
 * Loads an annotation by id, resolves a share URL for its document and builds a share destination,
 * then passes it to the navigation controller. The share text's format arguments depend on which
 * ShareAction the annotation carries. Analytics extras go with the destination. Each early exit
 * returns SyncSucceeded without navigating. A caught DataException returns the fallback outcome,
 * and it is logged unless its source reports that the server could not be reached.
 */
package app.di.feature

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.model.ShareAction
import app.model.ShareType
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import content.flow.SyncOperation
import content.flow.SyncOperation.SyncOutcome
import content.flow.UrlResolver

class CaseToShareAnnotationImpl(
    private val dataGateway: AppRepository,
    private val shareUrlCase: UrlResolver,
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Int, SyncOutcome>(logger), SyncOperation {

    override val name: String
        get() = tag

    override val fallback: SyncOutcome
        get() = fallbackResult

    private val fallbackResult = SyncOutcome.SyncSucceeded
    private val tag = "CaseToShareAnnotationImpl"

    override suspend fun execute(annotationId: Int): SyncOutcome {
        try {
            // A null lookup ends the share at once with SyncSucceeded instead of raising an error.
            val annotation = dataGateway.fetchPageThumbnails(annotationId) ?: return SyncOutcome.SyncSucceeded
            val document = annotation.document
            val intResult = shareUrlCase.launch(document)
            // Any resolve result other than Resolved ends with SyncSucceeded and no navigation.
            val url: String = when (intResult) {
                is UrlResolver.ResolveResult.Resolved -> intResult.url
                else -> return SyncOutcome.SyncSucceeded
            }
            val shareAction = annotation.shareType
            // The list order must match the positional placeholders in shareAction.text. For
            // example, a note share passes six values with the note text first, while a text or
            // bookmark share passes four values starting with the document title.
            val replacements: List<String?> = when (shareAction) {
                is ShareAction.NoteShareAction -> listOf(
                    annotation.noteText!!,
                    annotation.previewText!!,
                    document.title,
                    document.author,
                    url,
                    dataGateway.getDeviceToken()
                )
                is ShareAction.HighlightShareAction -> listOf(
                    annotation.previewText!!,
                    document.title,
                    document.author,
                    url,
                    dataGateway.getDeviceToken()
                )
                is ShareAction.TextShareAction,
                is ShareAction.BookmarkShareAction -> listOf(
                    document.title,
                    document.author,
                    url,
                    dataGateway.getDeviceToken()
                )
            }

            val analytics: Map<String, String> = mapOf(
                "scranalytics" to "SHARE_ANNOTATION",
                "isbook" to (document.shareType !== ShareType.DOCUMENT).toString(),
                "fromhighlight" to (annotation.shareType is ShareAction.HighlightShareAction).toString(),
                "docid" to document.id.toString()
            )
            // The title is formatted with no arguments. The subject receives only the device
            // token, so its placeholders differ from those of the text.
            val target = NavigationDestinations.Share(
                dataGateway.formatString(shareAction.title),
                dataGateway.formatString(shareAction.text, *replacements.toTypedArray()),
                dataGateway.formatString(shareAction.subject, dataGateway.getDeviceToken()),
                extras = analytics
            )
            // The outcome follows the Boolean from navigateTo: true gives SyncFailed and false
            // gives SyncSucceeded.
            val navResult = if (siteNavigator.navigateTo(target)) SyncOutcome.SyncFailed else SyncOutcome.SyncSucceeded
            return navResult
        } catch (e: DataException) {
            val source = e.source
            val unableToReachServer = source?.unableToReachServer
            // A null source or a null flag counts as reachable, so those errors are logged.
            if (unableToReachServer != true) {
                logger.error(name, "Error sharing annotation $annotationId", e)
            }
        }
        // This line is reached only after a caught DataException. Exceptions of any other type
        // propagate to the caller.
        return fallback
    }
}
