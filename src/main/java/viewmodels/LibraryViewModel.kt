package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.discovery.events.DocumentsNavigation
import com.solvirel.data.download.DownloadStateWatcher
import downloadstate.DownloadState
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The library's saved documents: reports which of them changed download state, so the list
 * refreshes only their rows, and opens the latest documents of followed items.
 */
class LibraryViewModel : ViewModel() {

    @Inject
    lateinit var caseToNavigateToLatestFollowing: DocumentsNavigation

    private var documentIds: Set<Int> = emptySet()
    private val updates = MutableLiveData<List<Int>>()

    init {
        ServiceLocator.get().inject(this)
    }

    fun setDocumentIds(ids: List<Int>) {
        documentIds = ids.toSet()
    }

    /** Starts watching the documents' download states; stops when the view model is cleared. */
    fun startObserving() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /** Ids of watched documents whose download state settled (progress ticks are left out). */
    fun documentUpdates(): LiveData<List<Int>> = updates

    /** Opens the latest documents of the followed items a module named. */
    fun onAction(target: List<Int>) {
        viewModelScope.launch {
            caseToNavigateToLatestFollowing.launch(DocumentsNavigation.DocumentsInput(target))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DownloadStateWatcher.DownloadStateChangedEvent) {
        if (event.docId in documentIds && event.downloadState !is DownloadState.InProgressState) {
            updates.value = listOf(event.docId)
        }
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }
}
