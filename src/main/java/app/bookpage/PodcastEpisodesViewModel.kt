/*
 * Forwards book-page navigation requests to the injected document navigator. It drops any request
 * made within one second of the last accepted one and logs only a failed navigation result.
 */
package app.bookpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.docaction.DocumentNavigator
import app.logging.Logger2
import app.model.PodcastEvent
import app.model.ReferrerSource
import kotlinx.coroutines.launch

class PodcastEpisodesViewModel : ViewModel() {
    init {
        ServiceLocator.get().inject(this)
    }

    lateinit var dLogger: Logger2

    private var lastNavigationTime = 0L

    //CaseToNavigateToBookPage
    lateinit var caseToNavigateToBookPage: DocumentNavigator

    fun navigateToBookPage(docId: Int, audioOnly: Boolean, referrerSource: ReferrerSource, podcastEvent: PodcastEvent?) {
        // Throttle example: with the last accepted call at 10000 ms, a call at 10500 sees 10000 >
        // 9500 and returns, while one at 11000 sees 10000 > 10000 as false and goes through.
        if (lastNavigationTime > System.currentTimeMillis() - 1000) return
        lastNavigationTime = System.currentTimeMillis()
        viewModelScope.launch {
            // The third flag is always false, and the referrer is passed by its enum name.
            when(caseToNavigateToBookPage.executeAsync(docId, audioOnly, false, referrerSource.name, podcastEvent).await()) {
                is DocumentNavigator.NavigationResult.Failed -> dLogger.error("PodcastEpisodesViewModel", "Navigation to book page not setup")
                else -> {
                    //do nothing here
                }
            }
        }
    }

    private companion object

}
