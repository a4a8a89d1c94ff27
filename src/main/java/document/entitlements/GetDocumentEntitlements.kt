package document.entitlements

import app.base.Launcher
import app.model.DocumentEntitlements

/**
 * Fetches what the user may do with one document. Any failure comes back as Empty.
 */
interface GetDocumentEntitlements : Launcher<GetDocumentEntitlements.Request, GetDocumentEntitlements.Result> {
    data class Request(val docId: Int)

    sealed class Result {
        data class Success(val value: DocumentEntitlements) : Result()
        data object Empty : Result()
    }
}
