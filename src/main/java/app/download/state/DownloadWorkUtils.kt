package app.download.state

import androidx.work.Data
import androidx.work.ListenableWorker

/**
 * Input, progress and result data of the download workers.
 */
object DownloadWorkUtils {

/**
 * Builds the input [Data] passed to a download worker.
 */
fun buildDownloadInputData(
    docId: Int,
    progress: Int,
    storeForOffline: Boolean,
    downloadType: String = "download_type_content"
): Data = Data.Builder()
    .putInt("doc_id", docId)
    .putInt("download_progress", progress)
    .putBoolean("store_for_offline", storeForOffline)
    .putString("download_type", downloadType)
    .build()

/**
 * Builds a success result for a completed download.
 *
 * The [output] data is merged on top of the base fields (docId, storeForOffline, downloadType).
 */
fun buildSuccessResult(
    docId: Int,
    storeForOffline: Boolean,
    downloadType: String = "download_type_content",
    output: Data? = null
): ListenableWorker.Result {
    val data = Data.Builder()
        .putInt("doc_id", docId)
        .putBoolean("store_for_offline", storeForOffline)
        .putString("download_type", downloadType)
    // A null output adds no keys, so the result holds only the base fields.
    val outputData = output ?: Data.Builder().build()
    // putAll runs after the base fields, so output keys with the same name, such as "doc_id",
    // replace them.
    return ListenableWorker.Result.success(data.putAll(outputData).build())
}

/**
 * Builds a failure result for a failed download.
 */
fun buildFailureResult(
    docId: Int,
    reason: String = "",
    downloadType: String = "download_type_content"
): ListenableWorker.Result = ListenableWorker.Result.failure(
    Data.Builder()
        .putInt("doc_id", docId)
        .putString("failure_reason", reason)
        .putString("download_type", downloadType)
        .build()
)
}
