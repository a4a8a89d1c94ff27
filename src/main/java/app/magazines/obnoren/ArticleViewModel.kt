/*
 * Routes share requests from an article view to one of two injected cases and logs a warning when
 * the chosen case reports failure. With null text the whole document goes to shareDocCase;
 * otherwise the quote goes to shareQuoteCase. The injected fields are filled in the constructor,
 * before any share call.
 */
package app.magazines.obnoren

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.logging.Logger2
import content.flow.ItemLookup
import content.flow.ReadingSession
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Provides a relationship between an article view and a ViewModel to intercept actions like
 * share.
 */
@Suppress("MemberVisibilityCanPrivate")
internal class ArticleViewModel : ViewModel() {
    @Inject lateinit var shareDocCase: ReadingSession
    @Inject lateinit var shareQuoteCase: ItemLookup
    @Inject lateinit var dLogger: Logger2
    /**
     * Fills the lateinit fields at construction, because reading an unset lateinit field inside
     * share would throw.
     */
    init { ServiceLocator.get().inject(this) }

    /**
     * Shares the entire document by ID.
     */
    fun shareDocument(docId: Int) = share(docId = docId)

    /**
     * Shares [text] from the document, or the whole document when [text] is null.
     */
    fun share(docId: Int, text: String? = null) {
        // The call returns at once, and the work is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            if (text == null) {
                when (shareDocCase.loadOutcome(documentId = docId)) {
                    // Success needs no action; only failure outcomes are logged.
                    ReadingSession.Outcome.Success -> Unit
                    ReadingSession.Outcome.Failure -> {
                        val message = "Failed to share document $docId"
                        dLogger.logWarning(tag = loggingTag, message = message)
                    }
                }
            } else {
                when (shareQuoteCase.lookup(docId, text)) {
                    ItemLookup.LookupResult.LookupFound -> Unit
                    ItemLookup.LookupResult.LookupMissing -> {
                        // For docId 7 and text "hi", this logs: Failed to share text "hi" from
                        // document 7.
                        val message = "Failed to share text \"$text\" from document $docId"
                        dLogger.logWarning(tag = loggingTag, message = message)
                    }
                }
            }
        }
    }

    private companion object {
        const val loggingTag = "ArticleViewModel"
    }
}
