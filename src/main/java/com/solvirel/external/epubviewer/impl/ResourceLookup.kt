/*
 * Passes a WebView request's full URL string to the provider and returns the matching entry's
 * resource.
 */
package com.solvirel.external.epubviewer.impl

import android.webkit.WebResourceRequest
import app.reader.epub.EpubViewerApi.ResourceProvider

internal class ResourceLookup(
    private val request: WebResourceRequest,
    private val provider: ResourceProvider
) {
    fun lookup(): Any? {
        // Yields null when the provider has no entry for that URL.
        val resource = provider.getResource(request.url.toString())?.resource
        return resource
    }
}
