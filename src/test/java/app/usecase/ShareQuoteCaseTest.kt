/*
 * Runs the quote-sharing use case on a phone against scripted collaborators and checks that the
 * item lookup's answer alone changes the outcome: a found item gives Cleared, a missing one gives
 * Failed. shareOnPhone builds the repository, navigation, lookup and logger replies, then launches
 * the case once from a reader selection with a maximum length of 100.
 */
package app.usecase

import app.data.AppRepository
import app.data.NavigationController
import app.data.fake
import app.logging.Logger2
import app.model.ContentInfo
import app.model.EpubSelectionEvent.EpubTextSelected
import app.reader.ReaderSelectionSource
import content.flow.ItemLookup
import java.util.Vector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Sharing the reader's selection on a phone, where the quoted text share opens the share sheet. */
class ShareQuoteCaseTest {

    private fun shareOnPhone(lookup: ItemLookup.LookupResult): ReaderSelectionSource.Outcome = runBlocking {
        // The handler picks a reply from the called method's name: getId answers 7 and every other
        // method answers null.
        val document = fake<ContentInfo> { m, _ -> if (m.name == "getId") 7 else null }
        val selection = EpubTextSelected(0, 5, Vector<Any>(), Vector<Any>(), 1, "quote", false)
        // The repository answers only fetchStorage, fetchFeedbackForms and isTablet, reporting a
        // phone; any other call throws UnsupportedOperationException naming the method.
        val gateway = fake<AppRepository> { m, _ ->
            when (m.name) {
                "fetchStorage" -> flowOf(document)
                "fetchFeedbackForms" -> flowOf(selection)
                "isTablet" -> false
                else -> throw UnsupportedOperationException(m.name)
            }
        }
        ShareQuoteCase(
            gateway,
            fake<NavigationController> { m, _ -> throw UnsupportedOperationException(m.name) },
            fake<ItemLookup> { _, _ -> lookup },
            fake<Logger2> { _, _ -> null },
        ).launch(ReaderSelectionSource.Origin.FromReaderSelection(maxLength = 100))
    }

    @Test
    fun aPhoneShareWhoseSheetOpenedIsClearedAsOnATablet() {
        assertEquals(ReaderSelectionSource.Outcome.Cleared, shareOnPhone(ItemLookup.LookupResult.LookupFound))
        assertEquals(ReaderSelectionSource.Outcome.Failed, shareOnPhone(ItemLookup.LookupResult.LookupMissing))
    }
}
