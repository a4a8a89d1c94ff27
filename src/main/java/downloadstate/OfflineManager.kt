package downloadstate

import app.resources.AppResourceIds
import document.model.Document2
import app.exceptions.ArmadilloException
import kotlinx.coroutines.flow.Flow

interface OfflineManager {
  suspend fun fetchItem(file: DictionaryFile)

  fun cancel()

  fun pause()

  /** Reloads the saved download states: the managers' cancel() does this. */
  fun restoreState() = cancel()

  /** Resumes the saved downloads: the managers' pause() does this. */
  fun resumeDownloads() = pause()

  fun getTotalSize(): Long

  fun addListener(document: Document2)

  fun getStatus(docId: Int): DownloadState

  fun resume()

  fun addObserver(document: Document2)

  fun isCompleted(docId: Int): Boolean

  /**
   * Marks a document that is cached for the reader as downloaded for offline use.
   */
  fun removeObserver(document: Document2)

  fun removeListener(document: Document2)

  fun start(docId: Int)

  fun retryFailed()

  fun isQueued(docId: Int): Boolean

  fun getCurrentItem(): Flow<Map<Int, DownloadState>>

  fun refresh()

  /**
   * Cancels and removes every download, for the given reason.
   */
  fun configure(removalReason: RemovalReason, isUserAction: Boolean)

  fun isActive(): Boolean

  fun getItem(docId: Int): Flow<DownloadState>

  fun getProgress(docId: Int): Float

  fun updateMetadata(states: Map<Int, DownloadState>)

  suspend fun downloadItem(file: DictionaryFile, url: String): Flow<DownloadState>

  suspend fun loadItems(file: DictionaryFile): Flow<DownloadState>

  fun retry(docId: Int)

  suspend fun updateItem(docId: Int, flow: Flow<DownloadState>)

  fun deleteItem(docId: Int)

  fun isDownloaded(docId: Int): Boolean

  fun unsubscribe(document: Document2)

  /**
   * Completion callback; failure carries the player's error, success carries nothing.
   */
  interface Callback {
    fun onComplete()

    fun onError(e: ArmadilloException)
  }

  /**
   * Lowercase constant names are what name() and valueOf() use, so renaming changes those strings.
   */
  enum class RemovalReason {
    deleted_on_server,
    download_error,
    drm_failure,
    logged_out,
    no_longer_pmp,
    offline,
    out_of_storage
  }

  /**
   * Each constant bundles a directory path, a file name and a resource id.
   */
  enum class DictionaryFile(val path: String, val fileName: String, val code: Int) {
    dictionary("/dictionary/", "en_US.db", AppResourceIds.dictionary)
  }
}
