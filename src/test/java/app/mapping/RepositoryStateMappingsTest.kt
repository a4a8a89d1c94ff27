/*
 * Checks pure mappings with no Android runtime. They cover download states to progress items, user
 * account info to the account state and the account info model, a reader search state to chapter
 * search results, and reader fonts to UI fonts and back. Each test builds the server or engine
 * model directly and asserts the mapped fields, including the fallbacks taken for values the
 * mappings don't recognize or that are unset.
 */
package app.mapping

import app.model.Chapter
import app.model.ContentType
import app.model.DownloadState
import app.model.PaymentProvider
import app.model.PaywallType
import app.model.PlanVersion
import app.model.SubscriberStatus
import app.model.SubscriptionPlan
import app.model.SubscriptionStatus4
import app.model.TrialPlan
import app.reader.epub.EpubSearchResult
import app.reader.epub.ReaderFont
import app.reader.epub.SearchState
import com.solvirel.api.models.MembershipInfo
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.external.epubviewer.EpubSearchResultEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The repository's mappings of download, account and reader-search states to what the screens show. */
class RepositoryStateMappingsTest {

    @Test
    fun aBookCachedForTheReaderIsNotADownloadedBook() {
        // Cached for the reader marks only the temporary cache stage COMPLETED; the permanent
        // download stage stays NONE.
        val cached = downloadstate.DownloadState.CachedForReaderState.toProgressItem(5)
        assertEquals(DownloadState.NONE, cached.permanentDownloadStage)
        assertEquals(DownloadState.COMPLETED, cached.temporaryCacheStage)

        val states = mapOf(
            6 to downloadstate.DownloadState.InProgressState(40),
            7 to downloadstate.DownloadState.DownloadedState,
        ).toProgressList()
        // The list keeps the map's order of IDs, and an in-progress state of 40 becomes 40f
        // percent.
        assertEquals(listOf(6, 7), states.map { it.docId })
        assertEquals(40f, states[0].downloadProgressPercent)
        assertEquals(DownloadState.IN_PROGRESS, states[0].permanentDownloadStage)
        assertEquals(DownloadState.COMPLETED, states[1].permanentDownloadStage)
    }

    @Test
    fun theAccountStateTakesItsSubscriberStatusFromThePromoStateAndItsPlanType() {
        // A user whose eighth argument, the membership, is null; only the promo state changes
        // between the two checks.
        val account = UserAccountInfo(3, "a@b.c", 250f, false, "price", 0, 0, null, arrayOf(), arrayOf(), null, 0)
        account.setPromoState(UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE)

        // The RESUBSCRIBE promo gives the RESUBSCRIBE paywall, a non-subscriber and no trial, and
        // the plan name plus gives PLUS.
        val resubscribe = account.toAccountState("plus")
        assertEquals(PaywallType.RESUBSCRIBE, resubscribe.promoState)
        assertEquals(SubscriberStatus.NON_SUBSCRIBER, resubscribe.subscriberState)
        assertEquals(TrialPlan.PLAN_NO_TRIAL, resubscribe.freeTrial)
        assertEquals(SubscriptionPlan.PLUS, resubscribe.planType)

        account.setPromoState(UserAccountInfo.SubscriptionPromoState.RENEW)
        // RENEW leaves the subscriber status UNKNOWN, and a null plan name falls back to LEGACY.
        val renew = account.toAccountState(null)
        assertEquals(SubscriberStatus.UNKNOWN, renew.subscriberState)
        assertEquals(SubscriptionPlan.LEGACY, renew.planType)
    }

    @Test
    fun theAccountInfoReadsTheMembershipAndDropsAnUnsetCreditDate() {
        // A membership with status trial, provider google_play and plan plus_v2.
        val member = MembershipInfo("trial", 100L, "google_play", "c1", 200L, null, false, null, true, "plus_v2", null, null, 2)
        // A sixth argument of 0 gives a null creditNextAccrualDate.
        val info = UserAccountInfo(3, "a@b.c", 250f, false, null, 0, 0, member, arrayOf(), arrayOf(), null, 4).toAccountInfo()

        assertNull(info.creditNextAccrualDate)
        assertEquals(SubscriptionStatus4.TRIAL, info.membershipInfo.status)
        assertEquals(PaymentProvider.GOOGLE_PLAY, info.membershipInfo.billingMethod)
        assertEquals(SubscriptionPlan.PLUS_V2, info.membershipInfo.planType)
        assertEquals(PlanVersion.LEGACY, info.planEligibility)

        // Values the mapping doesn't recognize: status lapsed becomes NONE, provider barter
        // becomes UNKNOWN, and plan gold gives a null plan type.
        val unknown = MembershipInfo("lapsed", 100L, "barter", "c1", 200L, null, false, null, false, "gold", null, null, 0)
        val later = UserAccountInfo(3, "a@b.c", 250f, false, null, 1_000, 0, unknown, arrayOf(), arrayOf(), null, 4).toAccountInfo()
        // A sixth argument of 1_000 gives 1_000 + 86_400 = 87_400, one day of seconds later.
        assertEquals(1_000 + 24 * 60 * 60, later.creditNextAccrualDate)
        assertEquals(SubscriptionStatus4.NONE, later.membershipInfo.status)
        assertEquals(PaymentProvider.UNKNOWN, later.membershipInfo.billingMethod)
        assertNull(later.membershipInfo.planType)
    }

    @Test
    fun aSearchResultNamesTheChapterBeforeTheColonAndCarriesItsQuery() {
        val chapters = listOf(0, 1, 2).map { Chapter.TextChapter(9, it, "Chapter $it", null, null, false, ContentType.BOOK) }
        val entry = EpubSearchResultEntry("the whale", 120, 5, 14, 0.5)

        // With no search result in the state, toSearchResults returns null.
        assertNull(SearchState("whale", "{}").toSearchResults(chapters))

        // The location 1:120 names chapter 1 before the colon, so chapters[1] is picked, and the
        // query whale is carried into each entry.
        val found = SearchState("whale", "{}", EpubSearchResult("1:120", "1:125", 0.25f, listOf(entry))).toSearchResults(chapters)!!
        assertEquals(chapters[1], found.chapter)
        assertEquals(0.25f, found.searchProgress)
        assertEquals(listOf("whale"), found.resultsInChapter.map { it.searchQuery })
        assertEquals(120, found.resultsInChapter.single().charOffset)
    }

    @Test
    fun aFontPickedInTheReaderSettingsIsTheFontTheyListed() {
        // Each ReaderFont value has to map to a UI font and back to itself.
        ReaderFont.values().forEach { font -> assertEquals(font, font.toUiFont(isSelected = true).toReaderFont()) }
    }
}
