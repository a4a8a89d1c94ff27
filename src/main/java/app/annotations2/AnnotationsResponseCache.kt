/*
 * Stores annotation pages on disk as serialized text, one file per page, inside a userAnnotations
 * directory under the app's files directory. Writes go through AnnotationsSerializer and then
 * SerializedFileCache, reads reverse that path, and clear empties the directory.
 */
package app.annotations2

import android.app.Application
import com.solvirel.api.models.UserAnnotations
import java.io.File

class AnnotationsResponseCache(
    private val context: Application,
    private val serializedFileCache: SerializedFileCache,
    private val annotationsResponseSerializer: AnnotationsSerializer
) {

    /**
     * The directory is created on first use, and the result of mkdir is not checked.
     */
    private val cacheDirectory: File by lazy { File(context.filesDir, "userAnnotations").apply { mkdir() } }
    private val initialized: Boolean = true

    /**
     * Page 3 maps to the file name page3.
     */
    private fun pageFileName(page: Int): String = "page$page"


    fun clear(): Boolean {
        serializedFileCache.clearDirectory(cacheDirectory)
        return true
    }

    fun readPage(page: Int): UserAnnotations? {
        val fileName: String = pageFileName(page)
        val file = File(cacheDirectory, fileName)
        val serializedCachedResponse = serializedFileCache.readFromFile(file)
        // A missing or empty entry yields null instead of a call to deserialize.
        return if (serializedCachedResponse.isNullOrEmpty()) {
            null
        } else {
            annotationsResponseSerializer.deserialize(serializedCachedResponse)
        }
    }

    fun writePage(page: Int, response: UserAnnotations) {
        val fileName: String = pageFileName(page)
        val file = File(cacheDirectory, fileName)
        val serialized: String = annotationsResponseSerializer.serialize(response)
        serializedFileCache.writeToFile(serialized, file)
    }
}
