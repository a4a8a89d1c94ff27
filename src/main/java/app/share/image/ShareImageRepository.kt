/*
 * Downloads an image URL, decodes it to a Bitmap and writes it as PNG to images/share.png in the
 * external cache. It then returns a FileProvider content URI string for that file, and each call
 * overwrites the same file.
 */
package app.share.image

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import app.injection2.Log
import datasource.RemoteStringSource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareImageRepository(private val application: Application) : RemoteStringSource {

    companion object {}

    /**
     * Logs the URL and returns null when opening or reading the connection throws IOException;
     * decodeStream also gives null for bytes it cannot decode.
     */
    private fun downloadBitmap(url: String): Bitmap? {
        return try {
            val urlConnection: URLConnection = URL(url).openConnection()
            urlConnection.inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            Log.errorWithTag("ImageRepositoryImpl", "Failed to Decode stream from the shareQuote API request imageUrl: $url")
            null
        }
    }

    private fun createShareImageUri(): Uri {
        val cachePath = File(application.externalCacheDir, "images")
        val newFile = File(cachePath, "share.png")
        // getUriForFile throws if this authority does not match a declared FileProvider whose
        // paths cover the images folder in the external cache.
        return FileProvider.getUriForFile(
            application,
            "com.solvirel.app.samsung.fileProvider",
            newFile
        )
    }

    override suspend fun fetch(imageUrl: String): String {
        // The download and the file write both run on Dispatchers.IO, and fetch suspends until
        // they finish.
        withContext(Dispatchers.IO) {
            downloadBitmap(imageUrl)?.run {
                try {
                    val cachePath = File(application.externalCacheDir, "images")
                    cachePath.mkdirs()
                    val stream = FileOutputStream("$cachePath/share.png")
                    compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } ?: return@withContext
        }
        // This runs even when downloadBitmap gave null or the write threw, so the same share.png
        // URI is returned in every case.
        return createShareImageUri().toString()
    }
}
