package app.media2

import android.content.Context
import android.net.Uri
import org.json.JSONObject

/**
 * Keeps the request headers of audio downloads, so a download that the download service resumes
 * later (app.armadillo.Reader) is fetched with the same headers. Headers are kept per URL without
 * its query; a URL with no host (a local file) has no key.
 */
class MediaBrowserProvider(context: Context) {

    private val preferences = context.getSharedPreferences("download_headers", Context.MODE_PRIVATE)

    fun keyFor(url: String): String? {
        val uri = Uri.parse(url)
        return if (uri.host.isNullOrEmpty()) null else uri.buildUpon().clearQuery().fragment(null).build().toString()
    }

    fun storeHeaders(key: String, headers: Map<String, String?>) {
        val json = JSONObject()
        headers.forEach { (name, value) -> if (value != null) json.put(name, value) }
        preferences.edit().putString(key, json.toString()).apply()
    }

    fun headersFor(key: String): Map<String, String> {
        val json = JSONObject(preferences.getString(key, null) ?: return emptyMap())
        return json.keys().asSequence().associateWith { json.getString(it) }
    }
}
