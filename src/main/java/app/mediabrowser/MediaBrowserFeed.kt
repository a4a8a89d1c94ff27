/*
 * Builds media browser items from the user's library: a database task filters library documents,
 * the result is handed to a callback, and when the local list is shorter than a page, recommended
 * documents from the API are appended. The init block starts two observations that fill docs and
 * libraryDocs. getItemsAt repeats those observations but returns whatever docs held at the moment
 * of the call, because results arrive later through callbacks. When the observed contents change,
 * clearRootCache asks the playback controller to invalidate the three root ids.
 */
package app.mediabrowser

import android.support.v4.media.MediaBrowserCompat.MediaItem
import app.audioplayer2.ConnectionType
import app.audioplayer2.ConnectivityMonitor
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.di3.ServiceLocator
import app.injection2.Log
import app.injection2.UserManager
import app.library.LibraryStatus
import app.model.PlanVersion
import app.util3.DocUtils
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.DocumentFile
import com.solvirel.api.models.TopChartsDocuments
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController
import dagger.Lazy
import document.model.Document2
import javax.inject.Inject

class MediaBrowserFeed : ContentItemSource {

  @Inject lateinit var audioPresenter: Lazy<AudiobookPlaybackController>

  /**
   * Latest media items from observeContent or paging; getItemsAt and getItemsByName read it
   * synchronously, so it may lag behind pending callbacks.
   */
  private var docs: List<MediaItem>
  /**
   * Latest document list from observeLibrary; getItemsByKey splits it into audiobooks and
   * podcasts.
   */
  private var libraryDocs: List<Document2>
  private val pageSize: Int
  private val repository: MediaItemFactory
  private val connectivity: ConnectivityMonitor

  init {
    repository = (ServiceLocator.get() as MediaBrowserComponent).mediaItemFactory()
    docs = emptyList()
    libraryDocs = emptyList()
    pageSize = 11
    // audioPresenter is lateinit, so it must be assigned before any callback reaches
    // clearRootCache.
    ServiceLocator.get().register(this)
    connectivity = ConnectivityMonitor.instance

    // Both observations are asynchronous, so the fields stay empty until their results are
    // delivered.
    observeContent { items: List<MediaItem> -> docs = items }
    observeLibrary { documents: List<Document2> -> libraryDocs = documents }

  }

  override fun getPageCount(): Int {
    return pageSize
  }

  /**
   * rootId, like any unknown id, yields an empty list; only the audiobook and podcast roots have
   * children here.
   */
  override fun getItemsByKey(parentId: String): List<MediaItem> {
    return when (parentId) {
      audiobookRootId -> libraryDocs.filter { it.isAudiobook }.map { repository.fromItem(it) }
      podcastRootId -> libraryDocs.filter { it.isPodcastEpisode }.map { repository.fromItem(it) }
      else -> emptyList()
    }
  }

  /**
   * position serves both as the wanted item count for paging and as the take limit; for example,
   * with 11, a first call can return an empty list while the fetch is still running.
   */
  override fun getItemsAt(position: Int): List<MediaItem> {
    observeLibrary { docsToDisplay: List<Document2> ->
      if (!libraryDocs.toTypedArray().contentEquals(docsToDisplay.toTypedArray())) {
        clearRootCache()
      }
      libraryDocs = docsToDisplay
    }
    observeDocsWithPaging(position) { mediaItemsToDisplay: List<MediaItem> ->
      if (docs.isEmpty() && mediaItemsToDisplay.isNotEmpty()) {
        clearRootCache()
      }
      docs = mediaItemsToDisplay
    }
    return docs.take(position)
  }

  override fun getItemsByName(query: String): List<MediaItem> {
    // Case-insensitive substring match on the title; items without a title are skipped, and an
    // empty query matches every titled item.
    return docs.filter {
      val word: CharSequence = it.getDescription().title ?: return@filter false
      return@filter word.contains(query, ignoreCase = true)
    }
  }

  private fun observeLibrary(observer: (List<Document2>) -> Unit) {
    DatabaseWorker.postComputeAndNotifyMain(
      object : DatabaseWorker.ComputeAndPost<Pair<List<Document2>?, List<Document2>?>> {
        override fun compute(): Pair<List<Document2>?, List<Document2>?> {
          val userBookmarks = DocumentsDbAdapter.getInstance().libraryDocuments
          // Keeps audio documents that are not canonical and not FINISHED, then applies the
          // membership rule below.
          val userDocs = userBookmarks
              .filter { it.isAudio && !it.isCanonical}
              .filter { LibraryStatus.fromLibraryItem(it) != LibraryStatus.FINISHED }
              .filter { document ->
                // keep documents that the user's membership covers
                val currentPlan = UserManager.getInstance()
                    .accountInfo
                    ?.membershipInfo
                    ?.currentPlan
                // "standard" and "unlimited" always pass, "premium" and "plus" pass only when
                // encrypted, null passes only if the user has a current plan, and any other value
                // is dropped.
                document.languageValue == "standard" || document.languageValue == "unlimited" ||
                    (document.languageValue == "premium" && document.isEncrypted) ||
                    (document.languageValue == "plus" && document.isEncrypted) ||
                    (document.languageValue == null && currentPlan != null)
              }
              .toList()
          // The first list holds documents with access set and core availability NONE; the second
          // holds those with null access, which are fetched remotely by id.
          val unAvailableDocs = userDocs
              .filter { it.access != null }
              .filter { DocUtils.getCoreAvailability(it) == DocUtils.Availability.NONE }
              .toList()
          return Pair(
              unAvailableDocs,
              userDocs
                  .filter { it.access == null }
                  .toList()
          )
        }

        override fun deliver(libraryDocPair: Pair<List<Document2>?, List<Document2>?>) {
          val unAvailableDocuments = libraryDocPair.first
          // The observer gets the first list at once and may be called a second time after
          // fetchDocsByIdBatch completes.
          observer(unAvailableDocuments!!)
          val userDocsIds = libraryDocPair.second!!
              .map { it.docId }
              .toIntArray()
          // An empty id list skips the network call, so only one delivery happens.
          if (userDocsIds.isNotEmpty()) {
            fetchDocsByIdBatch(userDocsIds, observer, unAvailableDocuments)
          }
        }
      })
  }


  private fun observeContent(contentObserver: (List<MediaItem>) -> Unit) {
    observeLibrary { unAvailableDocuments: List<Document2> ->
      contentObserver(unAvailableDocuments.map(repository::fromItem))
    }
  }

  private fun observeDocsWithPaging(pageSize: Int,
      completionCallback: (List<MediaItem>) -> Unit) {
    observeContent { dbDocs: List<MediaItem> ->
      if (dbDocs.size < pageSize) {
        if (connectivity.type == ConnectionType.NO_INTERNET) {
          completionCallback.invoke(dbDocs)
        } else {
          requestRemoteDocs(pageSize, { MediaItems ->
            completionCallback.invoke(dbDocs + MediaItems)
          })
        }
      } else {
        completionCallback.invoke(dbDocs)
      }
    }
  }

  private fun requestRemoteDocs(pageSize: Int,
      function: (List<MediaItem>) -> Unit) {

    var membershipTypes: Array<String?>? = null
    val planType = UserManager.getInstance()
        .accountInfo
        ?.membershipInfo
        ?.planType

    // "standard" and "plus" plans both request ["standard"]; other plans request ["unlimited"]
    // only when eligible for PLANS_V2, and null otherwise.
    membershipTypes = if (planType != "standard") {
      if (UserManager.getInstance()
              .accountInfo
              ?.membershipInfo
              ?.planType != "plus"
      ) {
        if (UserManager.getInstance()
                .accountInfo
                ?.plansEligibility == PlanVersion.PLANS_V2.value
        ) {
          arrayOf("unlimited")
        } else {
          null
        }
      } else {
        arrayOf("standard")
      }
    } else {
      arrayOf("standard")
    }
    ApiClient.get(
        ApiRequest.RecommendedDocumentsRequest.create(arrayOf("audiobook", "podcast"),
            null, membershipTypes, 1, pageSize, null))
        .enqueue(object : ApiCallback<TopChartsDocuments>() {
          override fun onFailure(failureInfo: FailureInformation?) {
            // Failure still completes with an empty list, so the caller receives the local items
            // alone.
            function(emptyList())
          }

          override fun onSuccess(response: TopChartsDocuments?) {
            // A null response or null document list means the callback is never invoked.
            response
                ?.documents
                ?.map { repository.fromDocument(it) }
                ?.let(function)
          }
        })
  }


  /**
   * The response is used only for its emptiness; on success the documents are reloaded from the
   * database by the same ids.
   */
  private fun fetchDocsByIdBatch(mediaItemIds: IntArray,
      completionCallback: (List<Document2>) -> Unit, docsWithAccess: List<Document2>) {
    val api = ApiRequest.DocumentInfoRequest.createForIds(*mediaItemIds)
    ApiClient.get(api)
        .enqueue(object : ApiCallback<Array<DocumentFile>>() {
          override fun onFailure(failureInfo: FailureInformation) {
            Log.errorWithTag("MediaBrowserFeed", "FAILURE batch doc/info")
          }

          override fun onSuccess(response: Array<DocumentFile>) {
            // An empty response, like a failure, ends the chain without a second delivery.
            if (response.isEmpty()) {
              return
            }
            loadDocsByIdsFromDb(mediaItemIds, completionCallback, docsWithAccess)
          }
        })
  }

  private fun clearRootCache() {
    audioPresenter.get().invalidateNotifyChildrenChanged(rootId)
    audioPresenter.get().invalidateNotifyChildrenChanged(audiobookRootId)
    audioPresenter.get().invalidateNotifyChildrenChanged(podcastRootId)
  }

  private fun loadDocsByIdsFromDb(
      mediaItemIds: IntArray,
      completionCallback: (List<Document2>) -> Unit,
      docsWithAccess: List<Document2>) {
    DatabaseWorker.postComputeAndNotifyMain(object : DatabaseWorker.ComputeAndPost<List<Document2>> {
      override fun compute(): List<Document2> {
        // Uses the same access and availability filter as observeLibrary; the result is delivered
        // with docsWithAccess appended after it.
        return DocumentsDbAdapter.getInstance()
            .getDocumentsById(*mediaItemIds)
            .filter { it.access != null }
            .filter { DocUtils.getCoreAvailability(it) == DocUtils.Availability.NONE }
            .toList()
      }

      override fun deliver(docsWithoutAccess: List<Document2>) {
        completionCallback(docsWithoutAccess.plus(docsWithAccess))
      }
    })
  }

  companion object {
    /**
     * These ids are the parent keys matched in getItemsByKey and invalidated in clearRootCache.
     */
    private const val rootId = "media_root_id"
    private const val audiobookRootId = "audiobook_root_id"
    private const val podcastRootId = "podcast_root_id"
  }


}
