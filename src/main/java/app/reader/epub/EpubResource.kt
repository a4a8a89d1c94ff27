/*
 * Pairs a URL with its web response, which may be null.
 */
package app.reader.epub

import android.webkit.WebResourceResponse

data class EpubResource(
    val url: String,
    val resource: WebResourceResponse?
)
