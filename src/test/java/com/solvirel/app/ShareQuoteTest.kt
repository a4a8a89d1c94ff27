/*
 * Two shares of one quote are driven through the app's real share screen against a local API. The
 * test reaches the navigation controller, sends it to the ShareQuote destination and waits for the
 * share activity. It then shares once from each tab. tapShare presses the current page's button
 * and returns the intent inside the chooser that opens. Each call takes the next started activity,
 * so each share is read in the order it was tapped, and only the image share is expected to reach
 * the server's share-quote log.
 */
package com.solvirel.app

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.data.NavigationController
import app.di3.ServiceLocator
import app.resources.ResourceIds
import app.share.ShareQuoteFragment
import app.share.ShareQuoteFragment2
import com.solvirel.app.ui.ShareQuoteActivity
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentation.share_quote.ShareQuotePagerFragment
import dagger.internal.Provider
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A quote of the catalog's 1001 (The Quiet Harbor, by Mara Ellis) on the ShareQuote destination, as the reader opens
 * it on a tablet: the Text tab's Share opens the chooser with the quote, the title, the author and the book's link; the
 * Image tab's Share uploads the card to the API and opens the chooser with the image it saved and the book's link.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareQuoteTest {

    @Test
    fun theQuoteIsSharedAsTextAndAsAnImage() {
        val home = AppStart.home()
        // The controller is not requested by type: it is the object behind the Provider held in
        // the locator's navigationRouterProvider field, which is read by reflection.
        val router = (ServiceLocator.get().javaClass.getDeclaredField("navigationRouterProvider")
            .apply { isAccessible = true }.get(ServiceLocator.get()) as Provider<*>).get() as NavigationController
        // navigateTo runs inside a coroutine on the main dispatcher. The launch returns at once,
        // so the settle below is what lets the navigation, and the activity it starts, run before
        // follow looks for that activity.
        CoroutineScope(Dispatchers.Main).launch {
            router.navigateTo(NavigationDestinations.ShareQuote(QUOTE, 1001, false, "The Quiet Harbor", "Mara Ellis"))
        }
        AppStart.settle()
        val share = AppStart.follow(home) as ShareQuoteActivity
        LibraryFollowingTest.online()
        AppStart.settle()
        val link = Regex("https://\\S+/book/1001")

        // Tab 1 holds ShareQuoteFragment2, the text page. Tab 0 holds ShareQuoteFragment, the
        // image page.
        share.tabLayout.getTabAt(1)!!.select()
        AppStart.settle()
        val text = tapShare(share, ShareQuoteFragment2::class.java).getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(QUOTE) && text.contains("The Quiet Harbor") && text.contains("Mara Ellis") && link.containsMatchIn(text))

        share.tabLayout.getTabAt(0)!!.select()
        AppStart.settle()
        val image = tapShare(share, ShareQuoteFragment::class.java)
        // single() fails unless exactly one upload was logged, which shows the text share sent
        // nothing to the server.
        val upload = localApi.server.shareQuotes().single().asJsonObject
        assertEquals(1001, upload["doc_id"].asInt)
        assertEquals(QUOTE, upload["quote_text"].asString)
        // decodeByteArray returns null for bytes that are not an image, so the assertion checks
        // that a real bitmap was sent, not just a non-empty string.
        val card = Base64.getDecoder().decode(upload["image_string"].asString)
        assertNotNull("the card's image was uploaded", BitmapFactory.decodeByteArray(card, 0, card.size))
        assertTrue(image.type!!.startsWith("image/") && link.matches(image.getStringExtra(Intent.EXTRA_TEXT)!!))
        // The stream must be a content URI the activity's own resolver can open and decode, not a
        // file path.
        val stream = image.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", stream.scheme)
        assertNotNull("the chooser gets the image", BitmapFactory.decodeStream(share.contentResolver.openInputStream(stream)))
    }

    /** The page's Share tapped: what the chooser that it opens shares. */
    private fun tapShare(share: ShareQuoteActivity, page: Class<out Fragment>): Intent {
        // single fails if there is no pager fragment or more than one, and again below if the
        // pager does not hold exactly one page of the requested class.
        val pager = share.supportFragmentManager.fragments.single { it is ShareQuotePagerFragment }
        val button = pager.childFragmentManager.fragments.single { page.isInstance(it) }.requireView()
            .findViewById<View>(ResourceIds.actionButton)
        // A width of zero would mean the button was never laid out, and a click on it would prove
        // nothing about what a reader can tap.
        assertTrue("its Share button can be tapped", button.isShown && button.isEnabled && button.width > 0)
        button.performClick()
        AppStart.settle()
        // A second settle gives work queued during the first one a chance to run before the
        // started activity is read.
        AppStart.settle()
        // nextStartedActivity removes the intent it returns, so the next tap reads only the
        // chooser it opened itself.
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent in EXTRA_INTENT, and that inner intent is
        // what gets checked.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    companion object {
        /**
         * Used both as the text the destination opens with and as the quote_text the upload must
         * carry.
         */
        private const val QUOTE = "The harbor was quiet that night."

        @ClassRule
        @JvmField
        val localApi = AppStart.LocalApi()
    }
}
