/*
 * Fetches the resource for a WebView request by running a ResourceLookup on the controller's
 * dispatcher, suspending the caller until the result, possibly null, comes back.
 */
package com.solvirel.external.epubviewer.impl

import android.webkit.WebResourceRequest
import kotlinx.coroutines.withContext
import app.reader.epub.EpubViewerApi.ResourceProvider

internal class ResourceLoader(
    private val controller: EpubViewerController,
    private val request: WebResourceRequest,
    private val provider: ResourceProvider
) {

    suspend fun load(): Any? {
        return withContext(controller.dispatcher) {
            ResourceLookup(request, provider).lookup()
        }
    }
}
