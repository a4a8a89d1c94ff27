/*
 * Uploads bytes through the repository and, when that yields a result, tries to open a share
 * screen for the same document. Control goes upload, then document lookup, then URL resolution
 * through the injected resolver, then a timed wait and an image-path lookup, and only then text
 * formatting and navigation. Every failure or empty value along the way ends the chain early, and
 * the method returns UploadAccepted. UploadRejected is returned only when navigateTo reports that
 * it navigated.
 */
package app.di.feature

import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.ShareAction
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import content.flow.ContentUploader
import content.flow.UrlResolver
import kotlinx.coroutines.delay

class CreateShareQuoteCaseImpl(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val deviceLogger: Logger2,
    private val shareUrlCase: UrlResolver,
) : ContentUploader {

    companion object {
        /**
         * Two seconds, spent only when both the share URL and the upload's image URL are
         * non-empty.
         */
        private const val UPLOAD_ENDPOINT_DELAY_MS = 2000L
    }

    override suspend fun upload(
        data: ByteArray,
        documentId: Int,
        fileName: String,
    ): ContentUploader.UploadResult = try {
        val uploadResult = dataGateway.uploadBytes(data, documentId, fileName)
        // A null upload result skips the whole share chain and falls through to UploadAccepted.
        uploadResult?.let { result ->
            val documentInfo = try {
                dataGateway.fetchDocumentTitle(documentId)
            } catch (error: DataException) {
                deviceLogger.logError("CaseToCreateShareQuoteImpl", "Error getting document $documentId for share quote", error)
                null
            }
            documentInfo?.let {
                // These start empty, so a failed lookup below leaves an empty string; an empty url
                // blocks the share branch.
                var title = ""
                var subject = ""
                var url = ""

                val shareData = ShareAction.TextShareAction(it.shareType.documentType)

                // An Unresolved result leaves url empty, so no share is attempted.
                when (val urlResult = shareUrlCase.launch(it)) {
                    is UrlResolver.ResolveResult.Resolved -> url = urlResult.url

                    is UrlResolver.ResolveResult.Unresolved -> {}
                }
                if (url.isNotEmpty() && result.imageUrl.isNotEmpty()) {
                    delay(UPLOAD_ENDPOINT_DELAY_MS)
                    val imagePath = dataGateway.fetchByPublisher(result.imageUrl)
                    // An empty image path skips navigation, and the result stays UploadAccepted.
                    if (imagePath.isNotEmpty()) {

                        try {
                            title = dataGateway.formatString(shareData.title)
                        } catch (error: DataException) {
                            deviceLogger.logWarning("CaseToCreateShareQuoteImpl", "Error getting title copy for share quote", error)
                        }

                        try {
                            // The subject copy is formatted with the document title and the device
                            // token as arguments.
                            subject = dataGateway.formatString(shareData.subject, it.title, dataGateway.getDeviceToken())
                        } catch (error: DataException) {
                            deviceLogger.logWarning("CaseToCreateShareQuoteImpl", "Error getting subject copy for share quote", error)
                        }

                        val didNavigate = siteNavigator.navigateTo(
                            NavigationDestinations.Share(
                                chooserTitle = title,
                                text = url,
                                subject = subject,
                                uri = imagePath,
                                mimeType = "image/jpeg",
                                extras = emptyMap(),
                            )
                        )
                        // return@let leaves the documentInfo block with UploadRejected; if
                        // navigateTo returns false, control reaches UploadAccepted below.
                        if (didNavigate) {
                            return@let ContentUploader.UploadResult.UploadRejected
                        }
                    }
                }
                ContentUploader.UploadResult.UploadAccepted
            } ?: ContentUploader.UploadResult.UploadAccepted
        } ?: ContentUploader.UploadResult.UploadAccepted
    } catch (error: DataException) {
        // A null failureInformation compares unequal to true, so it is logged; only
        // unreachable-server errors stay silent.
        if (error.failureInformation?.unableToReachServer != true) {
            deviceLogger.logWarning("CaseToCreateShareQuoteImpl", "Unexpected error sharing quote", error)
        }
        ContentUploader.UploadResult.UploadAccepted
    }

}
