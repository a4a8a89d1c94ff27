/*
 * Shares a quoted passage: looks up the document, resolves its URL, and formats the share strings
 * from a text-share action chosen by the document type. The result goes to a share destination
 * along with analytics extras. LookupFound comes only when navigation reports true, and every
 * other outcome is LookupMissing. Lookup errors are logged at debug level only, while formatting
 * and navigation errors are reported unless the server was unreachable.
 */
package app.di.feature

import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.ContentType
import app.model.ShareAction
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import content.flow.ItemLookup
import content.flow.UrlResolver

/**
 * Use case for sharing quoted text.
 */
class CaseToShareQuotedTextImpl(
    private val dataGateway: AppRepository,
    private val shareUrlCase: UrlResolver,
    private val siteNavigator: NavigationController,
    private val logger: Logger2
) : ItemLookup {
    override suspend fun lookup(docId: Int, quote: String): ItemLookup.LookupResult {
        val doc = try {
            dataGateway.fetchDocumentTitle(docId)
        } catch (d: DataException) {
            // The exception is neither passed to the logger nor reported, so only the message
            // records the failure.
            logger.debug(TAG, "Error getting document $docId for share quote")
            null
        }
        if (doc == null) {
            return ItemLookup.LookupResult.LookupMissing
        }

        // The action supplies the string keys for title, text and subject, and also the source
        // name used in analytics.
        val shareAction = ShareAction.TextShareAction(doc.shareType.documentType)
        val mailLinkResult = shareUrlCase.launch(doc)

        if (mailLinkResult !is UrlResolver.ResolveResult.Resolved) {
            return ItemLookup.LookupResult.LookupMissing
        }

        return try {
            val docUrl = mailLinkResult.url
            // length is the quote's character count, so "Hello" gives "5"; fromhighlight is always
            // "false" here.
            val analyticsInfo = mapOf(
                PAIR_SCRANALYTICS to shareAction.source.name,
                PAIR_DOC_ID to doc.id.toString(),
                PAIR_IS_BOOK to (doc.shareType.documentType != ContentType.DOCUMENT).toString(),
                PAIR_FROM_HIGHLIGHT to "false",
                PAIR_QUOTE_LEN to "${quote.length}"
            )
            val shareTitle = dataGateway.formatString(
                shareAction.title)
            // Arguments go in the order quote, title, author, url, and the text template's
            // placeholders must expect that order.
            val shareText = dataGateway.formatString(
                shareAction.text,
                quote, doc.title, doc.author,
                docUrl
            )
            val shareSubject = dataGateway.formatString(
                shareAction.subject,
                doc.title
            )
            val destination = NavigationDestinations.Share(
                chooserTitle = shareTitle, text = shareText, subject = shareSubject,
                extras = analyticsInfo
            )
            if (siteNavigator.navigateTo(destination)) {
                ItemLookup.LookupResult.LookupFound
            } else {
                ItemLookup.LookupResult.LookupMissing
            }
        } catch (d: DataException) {
            // Failures caused by an unreachable server are not reported
            if (d.failureInformation?.unableToReachServer != true) {
                // A null failureInformation is also reported, since only an explicit true skips
                // this.
                logger.reportError(TAG, "Error sharing quoted text", d)
            }
            ItemLookup.LookupResult.LookupMissing
        }
    }

    companion object {
        private const val TAG = "CaseToShareQuotedTextImpl"

        private const val PAIR_SCRANALYTICS = "scranalytics"
        private const val PAIR_DOC_ID = "docid"
        private const val PAIR_IS_BOOK = "isbook"
        private const val PAIR_FROM_HIGHLIGHT = "fromhighlight"
        private const val PAIR_QUOTE_LEN = "length"
    }

}
