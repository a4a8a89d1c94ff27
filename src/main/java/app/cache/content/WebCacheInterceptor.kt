/*
 * Serves reader styles and documents through ContentServer. The constructor gives ContentServer
 * the application context before any call. Style keys become URLs, and hrefs that ContentServer
 * reports as local are wrapped in a web response.
 */
package app.cache.content

import android.app.Application
import android.net.Uri
import android.webkit.WebResourceResponse
import app.reader.epub.EpubResource
import app.reader2.ReaderBridge

class WebCacheInterceptor(context: Application) : ReaderBridge {

    init {
        ContentServer.setContext(context)
    }

    override fun resolveStyle(key: String, pageWidth: Int, isDark: Boolean): String {
        return ContentServer.buildUrl(key, pageWidth, isDark)
    }

    override fun loadDocument(href: String): EpubResource {
        val uri = Uri.parse(href)
        if (ContentServer.isLocalUri(uri)) {
            val cacheResponse = ContentServer.serveRequest(uri.path)

            // The charset is always UTF-8, whatever MIME type the cache reports.
            val webResponse = WebResourceResponse(
                cacheResponse.mimeType,
                Charsets.UTF_8.name(),
                cacheResponse.stream
            )

            return EpubResource(href, webResponse)
        }

        // Non-local hrefs get a resource with a null response.
        return EpubResource(href, null)
    }

    companion object
}
