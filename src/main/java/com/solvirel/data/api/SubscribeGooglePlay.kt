/*
 * Forwards a Google Play purchase's identifiers, token, time and signature to the server in a
 * single POST, and returns the repository-handled result untyped as Any.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal class SubscribeGooglePlay(
    private val orderId: String,
    private val productId: String,
    private val purchaseToken: String,
    private val packageName: String,
    private val purchaseTime: Long,
    private val signature: String,
    private val repository: ApiRepositoryImpl,
) {
    suspend operator fun invoke(): Any {
        val request =
            ApiRequest.GoogleSubscriptionRequest.create(
                orderId,
                productId,
                purchaseToken,
                packageName,
                purchaseTime,
                signature,
            )
        // No field is checked here; each value reaches the request exactly as the caller supplied
        // it.
        val result = ApiClient.post(request).execute()
        return repository.handleResult(result, "Subscribe via Google Play Billing")
    }
}
