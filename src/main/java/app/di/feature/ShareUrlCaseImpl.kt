/*
 * Builds a share link for a document by joining the base URL for the repository's navigation
 * target, the document type label and the document id with slashes. A DataException gives
 * Unresolved, which also serves as the fallback.
 */
package app.di.feature

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.ShareableDocument
import app.reader.errors.DataException
import app.subscription.BrandConfig
import app.subscription.toTypeLabel
import content.flow.UrlResolver

class ShareUrlCaseImpl(
    private val dataGateway: AppRepository,
    private val deviceLogger: Logger2,
) : BaseUseCase<ShareableDocument, UrlResolver.ResolveResult>(deviceLogger),
    UrlResolver {

    override val fallback: UrlResolver.ResolveResult = UrlResolver.ResolveResult.Unresolved

    override val name: String
        get() = "CaseToGetUrlForSharingImpl"

    override suspend fun execute(input: ShareableDocument): UrlResolver.ResolveResult {
        return try {
            // For a base B, type label T and id 42, the result is "B/T/42".
            val targetUrl = BrandConfig.getBaseUrl(dataGateway.getNavigationTarget()) +
                "/" + input.shareType.documentType.toTypeLabel() + "/" + input.id
            UrlResolver.ResolveResult.Resolved(url = targetUrl)
        } catch (error: DataException) {
            // Unreachable-server failures are not logged, and a null failureInformation still is;
            // both cases return Unresolved.
            if (error.failureInformation?.unableToReachServer != true) {
                deviceLogger.logWarning(name, "Unexpected error getting share url", error)
            }
            UrlResolver.ResolveResult.Unresolved
        }
    }
}
