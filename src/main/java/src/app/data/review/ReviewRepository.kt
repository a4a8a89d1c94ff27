package app.data.review

import app.api.ApiCredentials
import app.api.ApiService
import app.model.ShareableAnnotation
import app.data.AppRepository
import app.data.cloud.CloudReviewRepository
import app.data.cloud.EntitlementsStore
import app.data.dao.LibraryDao
import app.data.sources.IndexedSource
import app.flow2.firstOrNull
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.mapping.AnnotationMapper
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.sync.SyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReviewRepository(private val remoteSource: ReaderRepository,
                         private val localSource: ReaderBridge,
                         private val preferenceStore: SharedPrefsRepository,
                         private val documentApi: DocumentStore,
                         private val cacheStore: LibraryDao,
                         val analytics: DocumentSyncRepository,
                         val mapper: AnnotationMapper,
                         val analytics2: SyncManager,
                         val localStore: CloudReviewRepository,
                         val sessionStore: EntitlementsStore,
                         val clock: ApiCredentials,
                         val dataStore: ApiService,
                         private val audioContentSource: IndexedSource,
                         private val brandName: String,
                         private val cache: MutableMap<Int, List<Int>> = mutableMapOf()) :
  AppRepository {
  override suspend fun fetchPageThumbnails(documentId: Int): ShareableAnnotation? {
    return try {
      // Only the first value emitted by deleteDocument is used. If nothing is emitted, the result
      // is null.
      cacheStore.deleteDocument(documentId).firstOrNull()?.let { download ->
        val document = documentApi.getDocumentOrNull(id = download.document_id ?: 0)
        // If no document is found, the mapper is skipped and the result is null.
        document?.let { mapper.toAnnotationModel(readerDataProvider = download, currentAnnotation = it) }
      }
    } catch (e: Exception) {
      handleError(e, DataException::class)
    }
  }
  /**
   * movePage runs on the IO dispatcher, so callers may invoke this from the main thread.
   */
  override suspend fun moveToPage(from: Int, to: Int) = withContext(Dispatchers.IO) {
    try {
      cacheStore.movePage(from, to)
    } catch (e: Exception) {
      handleError(e, DataException::class)
    }
  }
  override fun setPageOrder(documentId: Int, pageOrder: List<Int>?) {
    try {
      // A non-null list replaces any stored order for documentId, and null removes the entry. The
      // map assignment yields Unit, so the elvis branch runs only when pageOrder is null.
      pageOrder?.let { cache[documentId] = it } ?: cache.remove(documentId)
    } catch (e: Exception) {
      handleError(e, DataException::class)
    }
  }

  companion object
}
