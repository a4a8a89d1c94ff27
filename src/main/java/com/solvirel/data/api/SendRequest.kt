/*
 * Marks notifications read with a PUT, calling send rather than execute, and returns nothing.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest

internal class SendRequest() {
    suspend operator fun invoke() {
        ApiClient.put(ApiRequest.MarkNotificationsReadRequest()).send()
    }
}
