package review.bridge

import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.legacy.ReviewLegacy

/**
 * # ReviewFetcher
 *
 * **Type:** Fetcher
 *
 * ## Functional Role
 * Requests a list of [ReviewLegacy] objects from the backend and hands the result to the
 * given callbacks.
 *
 * ## Data Inputs & Outputs
 * - **Inputs:** [documentId], [page], and callbacks for handling [FailureInformation] or the fetched [ReviewLegacy] array.
 * - **Outputs:** The fetched [ReviewLegacy] array (empty when the response is `null`) or the failure details.
 */
class ReviewFetcher {
    fun fetchReviews(
        documentId: Int,
        page: Int,
        doOnFailure: (FailureInformation) -> Unit,
        doOnSuccess: (Array<ReviewLegacy>) -> Unit
    ) {
        ApiClient.get(ApiRequest.ReviewListRequest.create(documentId, page))
            .withCallback(object : ApiCallback<Array<ReviewLegacy>>(){
                override fun onFailure(information: FailureInformation) {
                    // The failure details are passed on unchanged.
                    doOnFailure(information)
                }

                override fun onSuccess(responseObject: Array<ReviewLegacy>?) {
                    // A null body becomes an empty array, so doOnSuccess always receives an array.
                    // An empty page and a null response look the same to it.
                    doOnSuccess(responseObject ?: emptyArray())
                }
            }).send()
    }
}
