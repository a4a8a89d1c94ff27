/*
 * Builds the foreground notification for a running download, and unpacks a downloaded zip stream
 * into a document directory, optionally encrypting each file as it is written.
 * createDownloadNotification puts a progress notification inside a ForegroundInfo for a worker;
 * tapping the notification opens MainMenuActivity with library extras. extractEncryptedZip reads
 * entries one at a time and retries failed reads. It maps each entry to a path under docDir and
 * checks that path with isWithinDirectory. It then copies the entry's bytes into the file, through
 * a cipher for docId when encrypted is set.
 */
package download

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import app.resid.R
import app.util3.BuildVersions
import app.util3.KeyManager
import app.library.filter.LibraryFilter
import app.flow2.CoroutineLauncher
import com.solvirel.app.MainMenuActivity
import com.solvirel.app.notifications.SolvirelNotificationChannel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.CoroutineContext
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream
import streams.StreamUtils
import retrying.RetryingInputStream

/**
 * Notifications and archive extraction of the download workers.
 */
object DownloadUtils {

/*
 * Helper function that builds the notification used while the download is running.
 *
 * It will:
 *      - attach the notification channel and build an info notification
 *      - return it together with the notification id
 */
fun createDownloadNotification(
    applicationContext: Context,
    progress: Int,
    notificationId: Int,
    contentText: String? = null,
    showSubText: Boolean = false
): ForegroundInfo =
    SolvirelNotificationChannel.DOWNLOAD_IN_PROGRESS.run {
        // The channel is registered before the builder uses its channelId, so the notification has
        // a channel to post to.
        SolvirelNotificationChannel.createChannel(this)
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_book)
            .setContentTitle(applicationContext.getString(app.resources.R.string.documents_download_notification_description))
            .setColor(ContextCompat.getColor(applicationContext, R.color.brand_red))
            .setProgress(100, progress, progress == 0)
            .setOngoing(true)
            .setShowWhen(false)

        if (showSubText) {
            builder.setSubText(applicationContext.getString(app.resources.R.string.download_notification_sub_text))
        }

        contentText?.apply {
            builder.setContentText(this)
        }

        // The extras pass the LIBRARY tab, the DOWNLOADED filter and a scroll-to-filters flag to
        // MainMenuActivity.
        val intent = Intent(applicationContext, MainMenuActivity::class.java).apply {
            putExtra("ARG_APPLY_FILTERS", arrayListOf(LibraryFilter.DOWNLOADED))
            putExtra("ARG_SCROLL_TO_FILTERS", true)
            putExtra("ARG_SELECTED_TAB", "LIBRARY")
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent
        // and replace its extras. FLAG_IMMUTABLE stops the receiving side from changing the
        // intent.
        val pending = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(pending)

        // The data sync foreground service type is only passed where supported
        if (BuildVersions.isAtLeastQ()) {
            ForegroundInfo(notificationId, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(notificationId, builder.build())
        }
    }



/**
 * Compares canonical paths, so '..' segments and symbolic links are resolved before the check. The
 * separator suffix stops a sibling with a shared prefix from matching: with base /d/docs,
 * /d/docs2/x fails while /d/docs/x passes.
 */
@Throws(IOException::class)
private fun isWithinDirectory(directory: File, target: File): Boolean {
    val basePath = directory.canonicalPath
    val targetPath = target.canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return targetPath == basePath || targetPath.startsWith(prefix)
}

@Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
fun extractEncryptedZip(
    inputStream: InputStream,
    docId: Int,
    docDir: File,
    encrypted: Boolean,
    ioCoroutineContext: CoroutineContext
) {
    // The zip reader sits on top of RetryingInputStream, so all its reads go through that stream.
    val retryingInputStream = RetryingInputStream(inputStream)
    val retryingZipInputStream = ZipArchiveInputStream(retryingInputStream)

    docDir.mkdirs()
    // Counts failed nextZipEntry calls over the whole archive, not per entry; nothing resets it,
    // so 100 failures in total end the extraction with the last exception.
    var tries = 0
    while (true) {
        val zipEntry: ZipArchiveEntry? = try {
            retryingZipInputStream.nextZipEntry as ZipArchiveEntry?
        } catch (e: IOException) {
            tries++

            // required sane limit to prevent endless loop
            if (tries >= 100) {
                retryingZipInputStream.close()
                retryingInputStream.close()
                throw e
            }
            continue
        }
        // A null entry means the archive is exhausted. The zip stream is closed on the IO context
        // without waiting for the close to finish.
        if (zipEntry == null) {
            CoroutineLauncher.launchIO(ioCoroutineContext) {
                retryingZipInputStream.close()
            }
            return
        }
        val name = zipEntry.name!!
        val separator = File.separator
        // Splits the entry name at its first separator: 'ab/c/d.mp3' gives prefix 'ab' and
        // entryName 'c/d.mp3'. A name without a separator gives an empty prefix, so baseFile is
        // docDir itself.
        val i = name.indexOf(separator)
        val prefix: String = if (i == -1) "" else name.substring(0, i)
        val entryName = if (i == -1) name else name.substring(i + 1)
        val baseFile = File(docDir.absolutePath + separator + prefix)
        // Entries whose target resolves outside docDir are skipped silently rather than failing
        // the extraction.
        if (!isWithinDirectory(docDir, baseFile)) {
            continue
        }
        baseFile.mkdirs()
        if (!zipEntry.isDirectory) {
            val file = File(baseFile, entryName)
            if (!isWithinDirectory(docDir, file)) {
                continue
            }
            // When encrypted is set, plain bytes never reach the file; they pass through the
            // cipher that KeyManager creates for docId.
            var outputStream: OutputStream = FileOutputStream(file)
            if (encrypted) {
                outputStream = CipherOutputStream(outputStream, KeyManager.createCipher(docId))
            }
            try {
                // The zip stream yields only the current entry's bytes, so the copy stops at the
                // end of this entry.
                StreamUtils.copy(retryingZipInputStream, outputStream)
            } finally {
                // Closing a CipherOutputStream writes the final block, so the file is complete only
                // after this runs.
                outputStream.close()
            }
        }
    }
}
}
