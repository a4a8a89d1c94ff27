/*
 * Supplies the issue screen's content loader, reading-session controller and a stream of error
 * messages, all built from a Bundle. The ContentLoader is built lazily from the injected use case
 * and the issue id under MagazineLinkKey.ISSUE_ID. IssueTracker passes reported errors into
 * _errorMessages, which getStateLiveData exposes with consecutive duplicates removed.
 */
package ui.issue

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.H_2
import androidx.lifecycle.distinctUntilChanged
import app.browse.ArgumentsFragment
import app.browse.ContentLoader
import app.browse.ReadingSessionController
import app.di3.ServiceLocator
import app.model.MagazineLinkKey
import app.model.PageName
import app.model.ReferrerSource
import follow2.ExecutableUseCase
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class IssueViewModel(arguments: Bundle) : ArgumentsFragment(arguments) {
    @Inject
    lateinit var useCase: ExecutableUseCase<Int, Flow<Any?>>
    private val _errorMessages = H_2<String>()

    /**
     * Lazy, so useCase is first read when contentLoader is accessed, after init has injected it. A
     * missing issue id makes getInt return 0.
     */
    private val issueState: Lazy<ContentLoader> = lazy { ContentLoader(useCase, arguments.getInt(MagazineLinkKey.ISSUE_ID.value)) }
    private val stateLiveData = _errorMessages.distinctUntilChanged()
    private val tracker: ReadingSessionController = IssueTracker()

    init {
        // Runs after the property initializers above, so no eager initializer may read useCase.
        ServiceLocator.get().inject(this)
    }

    override val contentLoader: ContentLoader get() = issueState.value
    override val moduleContext: ReadingSessionController get() = tracker

    fun getStateLiveData(): LiveData<String> = stateLiveData

    inner class IssueTracker : BaseArgs(arguments) {
        override val state: ReferrerSource = ReferrerSource.REFERRER_ISSUE_WITH_ARTICLES
        override val settings: PageName = PageName.hero_issue
        fun reportError(message: String) {
            _errorMessages.o(message)
        }
    }
}
