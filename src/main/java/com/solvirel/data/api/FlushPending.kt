/*
 * Clears the API client's HTTP cache and returns nothing.
 */
package com.solvirel.data.api

import com.solvirel.api.ApiClient

internal class FlushPending {
    suspend operator fun invoke() {
        ApiClient.clearHttpCache()
    }
}
