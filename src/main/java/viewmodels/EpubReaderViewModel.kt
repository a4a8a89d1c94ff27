package viewmodels

import android.view.KeyEvent
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The EPUB reader activity's view model: hands the activity's user interactions and released keys
 * on to the reader screens that collect them (a touch restarts the reader's idle handling, a key
 * such as a page key turns the page).
 */
class EpubReaderViewModel : ViewModel() {

    private val _userInteractions = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val userInteractions: SharedFlow<Unit> = _userInteractions.asSharedFlow()

    private val _keyEvents = MutableSharedFlow<KeyEvent>(extraBufferCapacity = 8)
    val keyEvents: SharedFlow<KeyEvent> = _keyEvents.asSharedFlow()

    fun onUserInteraction() {
        _userInteractions.tryEmit(Unit)
    }

    fun onKeyEvent(event: KeyEvent) {
        _keyEvents.tryEmit(event)
    }
}
