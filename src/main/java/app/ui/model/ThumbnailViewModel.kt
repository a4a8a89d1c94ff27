/*
 * Loads document thumbnails and shares them with list rows through one LiveData per document id.
 * The first observeThumbnail call for an id starts a coroutine load and creates that id's
 * LiveData, and later calls reuse it. When a ViewHolder is passed, its observer is remembered
 * under the holder's hash code. The next bind or an explicit unobserve can then detach it.
 * Dependencies are injected from the service locator in init, before any method runs.
 */
package app.ui.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.di3.ServiceLocator
import app.documents.ImageCrop
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.logging.Logger
import app.messages.MessageEventHandler
import app.model.ContentType
import app.reader.thumbnail.ThumbnailState
import javax.inject.Inject
import kotlinx.coroutines.launch

class ThumbnailViewModel : ViewModel() {

    init {
        ServiceLocator.get().inject(this)
    }

    @Inject
    lateinit var caseToGetThumbnailData: ThumbnailState

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var toast: MessageEventHandler

    /**
     * Holds one LiveData per docId, created lazily by getThumbnailLiveData; an entry's presence
     * marks that a load was already started.
     */
    private val thumbnailLiveData = mutableMapOf<Int, MutableLiveData<ThumbnailModel?>>()
    private val pendingObservers = mutableMapOf<Int, ThumbnailDataObserver>()

    fun observeThumbnail(
        docId: Int,
        lifecycleOwner: LifecycleOwner,
        dataObserver: Observer<ThumbnailModel?>,
        holder: RecyclerView.ViewHolder? = null // this parameter will help us to cleanup observers
    ) {
        // Once an entry exists it stays, so a docId whose load ended Empty is not loaded again
        // while this ViewModel lives.
        if (thumbnailLiveData[docId] == null) {
            loadThumbnail(docId)
        }
        if (holder != null) {
            // Keyed by holder hashCode; rebinding a holder first removes its earlier observer and
            // then replaces its entry.
            unobserveThumbnail(holder)
            pendingObservers[holder.hashCode()] = ThumbnailDataObserver(docId, dataObserver)
        }
        getThumbnailLiveData(docId).observe(lifecycleOwner, dataObserver)
    }

    fun showThumbnailToast(docId: Int) {
        val thumbnailData = getThumbnailLiveData(docId).value
        if (thumbnailData != null) {
            toast.show(thumbnailData.title)
        }
    }

    fun unobserveThumbnail(viewHolder: RecyclerView.ViewHolder) {
        val pendingObserver = pendingObservers[viewHolder.hashCode()]
        if (pendingObserver != null) {
            getThumbnailLiveData(pendingObserver.docId).removeObserver(pendingObserver.observer)
        }
    }

    /**
     * An audiobook, podcast episode or podcast series type string gets the square crop. Any other
     * string, unknown ones included, falls to the custom crop.
     */
    fun getThumbnailStyle(docType: String): ImageCrop {
        return if (docType == ContentType.AUDIOBOOK.value ||
            docType == ContentType.PODCAST_EPISODE.value ||
            docType == ContentType.PODCAST_SERIES.value
        ) ImageCrop.SQUARE_FIXED_WIDTH
        else ImageCrop.CUSTOM_WIDTH_AND_HEIGHT
    }

    private fun loadThumbnail(docId: Int) {
        viewModelScope.launch {
            val loadResult = caseToGetThumbnailData.launch(docId)
            when (loadResult) {
                is ThumbnailState.LoadResult.Success -> {
                    val thumbnailModel = fromDocument(loadResult.thumbnailData)
                    // postValue delivers the model on the main thread, so it works from whichever
                    // thread the load finishes on.
                    getThumbnailLiveData(docId).postValue(thumbnailModel)
                }
                ThumbnailState.LoadResult.Empty -> {
                    logger.log(LOG_TAG, "Can't get thumbnail model for document $docId")
                }
            }
        }
    }

    private fun getThumbnailLiveData(docId: Int): MutableLiveData<ThumbnailModel?> {
        return thumbnailLiveData.getOrPut(docId) { MutableLiveData() }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops both maps when the ViewModel is destroyed. Observers added with a lifecycle owner
        // are removed when that owner's lifecycle is destroyed.
        pendingObservers.clear()
        thumbnailLiveData.clear()
    }

    private data class ThumbnailDataObserver(
        val docId: Int,
        val observer: Observer<ThumbnailModel?>
    )

    private companion object {
        const val LOG_TAG = "ThumbnailViewModel"
    }
}
