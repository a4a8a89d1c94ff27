/*
 * POSTs a purchase request for document id and returns handleResult's result, passing a label that
 * embeds the id.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal suspend inline fun redeemDocument(
        id: Int,
        impl: ApiRepositoryImpl
): Any? {
    val res = ApiClient.post(ApiRequest.PurchasePmpDocumentRequest.create(id)).execute()
    return impl.handleResult(res!!, "Redeem document $id")
}
