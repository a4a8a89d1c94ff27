package com.solvirel.app

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources.AppResourceIds
import app.resources.ResourceIds
import com.solvirel.api.models.Document
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.bookpage.BookPageActivity
import com.solvirel.app.features.DevSettings
import com.solvirel.app.library.LibraryFragmentTest
import com.solvirel.app.support.SupportActivity
import com.solvirel.presentation.modules.PromoDrawerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.StringIds

/** Promos and cross-sells as the app's own code shows them: the promo drawer at the start, and the promo rows its lists bind. */
@RunWith(AppTestRunner::class)
class PromoLayoutsTest {

    companion object {
        @ClassRule
        @JvmField
        val localApi = AppStart.LocalApi()
    }

    /**
     * With the developer setting "Show fake promo drawer" on, the start opens the promo drawer over Home: it lists its
     * modules (the client-side promo's header and featured title), and its close button closes it.
     */
    @Test
    fun theStartOpensThePromoDrawerWithItsModules() {
        DevSettings.Features.showFakePromoDrawer.isOnTemporary = true
        val home = AppStart.home() as FragmentActivity
        val drawer = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<PromoDrawerFragment>().single().requireView()
        assertTrue("the drawer lists its modules", AppStart.shows(drawer.findViewById(ResourceIds.moduleList), "The latest from the new U.S. poet laureate"))

        drawer.findViewById<View>(ResourceIds.image).performClick()
        AppStart.settle()
        assertFalse("its close button closes it", home.supportFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true })
    }

    /**
     * A subscriber whose payment is overdue (dunning, paying by PayPal) finds the update-payment promo at the top of the
     * Library tab, with no close button (it stays until the payment is updated); its button opens the help on updating
     * payment.
     */
    @Test
    fun aDunningUsersLibraryShowsTheUpdatePaymentPromo() {
        localApi.post("users/account_info", "{\"id\": \"101\", \"membership_info\": {\"status\": \"dunning\", \"bill_method\": \"paypal\", \"plan_type\": \"standard\"}}")
        val app = RuntimeEnvironment.getApplication()
        AppStart.home()
        AppStart.signIn()
        AppStart.settle()
        var library: View? = null
        assertTrue("the library shows the promo", LibraryFragmentTest.libraryShows { root ->
            library = root
            AppStart.shows(root, app.getString(StringIds.PROMO_BILLING_UPDATE_DUNNING_MESSAGE))
        })
        assertNull("it has no close button", library!!.findViewById(ResourceIds.promo_close_button))

        library!!.findViewById<View>(ResourceIds.promo_action_button).performClick()
        AppStart.settle()
        assertEquals(SupportActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** A former subscriber's Home offers to resubscribe (the account's promo state): its button opens the account flow. */
    @Test
    fun aFormerSubscribersHomeOffersToResubscribe() {
        localApi.post("users/account_info", "{\"id\": \"101\", \"subscription_promo_state\": \"resubscribe\"}")
        val menu = AppStart.home()
        AppStart.signIn()
        AppStart.settle()
        val banner = menu.findViewById<View>(ResourceIds.promo_title).parent as View
        assertTrue("Home shows the resubscribe banner", AppStart.shows(banner, menu.getString(AppResourceIds.resubscribe_subtitle)))

        banner.findViewById<View>(ResourceIds.promo_action_button).performClick()
        AppStart.settle()
        assertTrue(AppStart.follow(menu) is AccountFlowActivity)
    }

    /** A user reading free (the account's promo state) sees the read-free promo on a book page: a tap opens the account flow. */
    @Test
    fun aReadFreeUsersBookPageShowsTheReadFreePromo() {
        localApi.post("users/account_info", "{\"id\": \"101\", \"subscription_promo_state\": \"convert_free\"}")
        val app = RuntimeEnvironment.getApplication()
        AppStart.home()
        AppStart.signIn()
        AppStart.settle()
        val page = Robolectric.buildActivity(BookPageActivity::class.java, Intent(app, BookPageActivity::class.java)
            .putExtra("doc", Document().apply { setId(1002) }).putExtra("doc_id", 1002).putExtra("title", "")).setup().get()
        AppStart.settle()
        val days = page.findViewById<View>(R.id.read_free_promo_days)
        assertTrue("the book page shows the read-free promo", AppStart.shows(days, app.getString(R.string.read_free_default)))

        (days.parent as View).performClick()
        assertEquals(AccountFlowActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /**
     * A throttled title's book page offers its other editions (a book and an audiobook): a tap on an edition's cover
     * opens its book page.
     */
    @Test
    fun aThrottledTitlesBookPageOffersItsOtherEditions() {
        localApi.server.throttle(1002, 1001, 1003)
        val app = RuntimeEnvironment.getApplication()
        AppStart.home()
        val page = Robolectric.buildActivity(BookPageActivity::class.java, Intent(app, BookPageActivity::class.java)
            .putExtra("doc", Document().apply { setId(1002) }).putExtra("doc_id", 1002).putExtra("title", "")).setup().get()
        AppStart.settle()
        val sections = page.findViewById<RecyclerView>(R.id.book_page_recycler)
        sections.scrollToPosition(sections.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        val editions = page.findViewById<View>(ResourceIds.libTitle).parent as View
        assertTrue("the book page offers the other editions", AppStart.shows(editions, app.getString(AppResourceIds.cross_sell_editions_title)))

        editions.findViewById<View>(ResourceIds.libSuggestionThumb2).performClick()
        assertEquals(1003, shadowOf(app).nextStartedActivity.getIntExtra("doc_id", 0))
    }
}
