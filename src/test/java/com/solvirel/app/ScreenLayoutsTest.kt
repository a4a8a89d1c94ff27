package com.solvirel.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import abtest.AbTestsFragment
import app.collection2.CollectionFragment
import app.data.NavigationController
import app.di3.ServiceLocator
import app.dictionary2.SqliteDictionaryTest
import app.inbox.InboxFragment
import app.redeem.GalaxyGiftsFragment
import app.resources.AppResourceIds
import app.resources.ResourceIds
import app.support2.FaqArticleFragment
import app.support2.SupportFragment
import com.solvirel.api.models.Document
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.account.SettingsNotificationsActivity
import com.solvirel.app.bookpage.BookPageActivity
import com.solvirel.app.components.ComponentsActivity
import com.solvirel.app.features.PelveTorCategoryListActivity
import com.solvirel.app.home.HomeFragmentPager
import com.solvirel.app.library.AvailableSoonActivity
import com.solvirel.app.library.AvailableSoonFragment
import com.solvirel.app.library.LibraryFragmentPager
import com.solvirel.app.payment.EndOfPreviewActivity
import com.solvirel.app.payment.GalaxyGiftsActivity
import com.solvirel.app.support.SupportActivity
import com.solvirel.app.ui.GridPaginationActivity
import com.solvirel.app.ui.OldThumbnailView
import com.solvirel.app.ui.ShareQuoteActivity
import com.solvirel.app.ui.dialogs.ListPickerDialog
import com.solvirel.app.util.SingleFragmentActivity
import com.solvirel.app.viewer.GarteVoActivity
import com.solvirel.app.viewer.dictionary.DictionaryActivity
import com.solvirel.domain.entities.NavigationDestinations
import com.solvirel.presentation.document.EndOfPreviewNonEpubFragment
import com.solvirel.presentation.document.GarteVoNonEpubFragment
import com.squareup.picasso.Picasso
import document.model.Document2
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Screens opened from the app's start the way the app's own code opens them (their launch and
 * start methods, the router's destination, the buttons that lead there): each shows its page in
 * the view its layout holds for it.
 */
@RunWith(AppTestRunner::class)
class ScreenLayoutsTest {

    companion object {
        @ClassRule
        @JvmField
        val localApi = AppStart.LocalApi()
    }

    /** The PDF reader's end of preview (its header module, for the reader's access) and the end of reading page's module list. */
    @Test
    fun theEndOfPreviewAndEndOfReadingPagesShowTheirModuleLists() {
        val home = AppStart.home()
        EndOfPreviewActivity.launch(home, 1006, "pdf", false)
        val (preview, modules) = endOfPreview(home)
        assertTrue("the end of preview page shows the document's title", preview.window.decorView.contains("Garden Planning Guide"))
        // The page's header, as built for a signed-out reader without a trial: its offer to sign up.
        assertTrue("its module list shows the header's offer", AppStart.shows(modules, preview.getString(AppResourceIds.actionLoggedOutWithoutTrials)))
        rowOf(modules, preview.getString(AppResourceIds.actionLoggedOutWithoutTrials))!!.performClick()
        AppStart.settle()
        assertTrue("the offer opens the account flow", AppStart.follow(preview) is AccountFlowActivity)

        GarteVoActivity.start(home, Document2(hashMapOf<Any, Any>("doc_id" to 1006)))
        val endOfReading = AppStart.follow(home) as FragmentActivity
        AppStart.settle()
        assertTrue("the end of reading page's module list is on the page", shown<GarteVoNonEpubFragment>(endOfReading).findViewById<View>(ResourceIds.moduleList).isShown)
    }

    /**
     * A signed-in reader without a subscription or trial days: the end of preview's header, opened by the PDF reader
     * and by the audiobook's end-of-preview notification, shows the reader's access and the offer to subscribe.
     */
    @Test
    fun aSignedInReaderWithoutTrialsSeesTheEndOfPreviewHeader() {
        val home = AppStart.home()
        AppStart.signIn()
        EndOfPreviewActivity.launchWithExtras(home, 1006, "pdf", false, "end_of_preview", "preview")
        val (pdf, pdfModules) = endOfPreview(home)
        assertTrue("the PDF's header shows the reader's access", AppStart.shows(pdfModules, pdf.getString(AppResourceIds.statusPageRange)))
        assertTrue("and the offer to subscribe", AppStart.shows(pdfModules, pdf.getString(AppResourceIds.actionNonSubscriberWithoutTrials)))

        val menu = Robolectric.buildActivity(MainMenuActivity::class.java, Intent(home, MainMenuActivity::class.java)
            .putExtra("end_of_preview_doc_id", 1003).putExtra("is_vertical_scrolling", false).putExtra("referrer", "end_of_preview")).setup().get()
        val (audio, audioModules) = endOfPreview(menu)
        assertTrue("the audiobook's header shows the listener's access", AppStart.shows(audioModules, audio.getString(AppResourceIds.statusSample)))
        assertTrue("and the offer to subscribe", AppStart.shows(audioModules, audio.getString(AppResourceIds.actionNonSubscriberWithoutTrials)))
    }

    /**
     * The end of preview page the activity opened, settled, and its module list, where the page's header shows. The
     * menu starts it once its document lookup, on the tasks' thread, has answered, beside its own starts of its tabs.
     */
    private fun endOfPreview(opener: Activity): Pair<FragmentActivity, View> {
        var next: Intent? = null
        for (i in 0 until 10) {
            next = generateSequence { shadowOf(opener).nextStartedActivity }.firstOrNull { it.component?.className == EndOfPreviewActivity::class.java.name }
            if (next != null) break
            AppStart.settle()
        }
        val preview = Robolectric.buildActivity(EndOfPreviewActivity::class.java, next).setup().get()
        AppStart.settle()
        return preview to shown<EndOfPreviewNonEpubFragment>(preview).findViewById(ResourceIds.moduleList)
    }

    /** Galaxy gifts and the support screens (its FAQ list, and an article by its direct link) show their pages. */
    @Test
    fun theGiftAndSupportScreensShowTheirPages() {
        val home = AppStart.home()
        GalaxyGiftsActivity.launch(home)
        assertTrue(shown<GalaxyGiftsFragment>(AppStart.follow(home)).findViewById<View>(ResourceIds.galaxyGiftsSignUpButton).isShown)

        home.startActivity(SupportActivity.createIntent(home, null, "Support"))
        assertTrue(shown<SupportFragment>(AppStart.follow(home)).findViewById<View>(ResourceIds.faqListView).isShown)
        home.startActivity(SupportActivity.createIntent(home, "https://support.example/entries/7", "Support"))
        val article = shown<FaqArticleFragment>(AppStart.follow(home)).findViewById<WebView>(ResourceIds.faqWebView)
        assertEquals("https://support.example/entries/7", shadowOf(article).lastLoadedUrl)
    }

    /** The reader's dictionary card's full entry: the downloaded dictionary's definition of the word. */
    @Test
    fun theDictionaryShowsTheWordsDefinition() {
        SqliteDictionaryTest.writeDictionary(RuntimeEnvironment.getApplication())
        val home = AppStart.home()
        DictionaryActivity.launch(home, "read")
        val page = AppStart.follow(home)
        AppStart.settle()
        val definition = page.findViewById<WebView>(ResourceIds.dictionaryWebView)
        assertTrue(definition.isShown && shadowOf(definition).lastLoadDataWithBaseURL.data.contains("look at and understand written words"))
    }

    /**
     * The library's available-soon list (opened from the Library tab, the tab it belongs to), whose Home tab leads back
     * to Home, and a collection's paged grid open in their containers.
     */
    @Test
    fun theAvailableSoonAndCollectionGridScreensShowTheirLists() {
        val home = AppStart.home() as FragmentActivity
        home.findViewById<View>(AppStart.id(home, "tabSaved")).performClick()
        AppStart.settle()
        AvailableSoonActivity.start(home.supportFragmentManager.findFragmentByTag(LibraryFragmentPager::class.java.name)!!, listOf(1006))
        val soon = AppStart.follow(home)
        AppStart.settle()
        val carousel = shown<AvailableSoonFragment>(soon).findViewById<RecyclerView>(ResourceIds.carouselRecyclerView)
        assertTrue("its carousel lists the title", AppStart.shows(carousel.parent as View, "Available soon") && carousel.childCount == 1)
        // Its global nav's Home tab leads back to the main menu's Home.
        soon.findViewById<View>(AppStart.id(soon, "tabHome")).performClick()
        AppStart.settle()
        val menu = AppStart.follow(soon) as FragmentActivity
        assertTrue(menu is MainMenuActivity && menu.supportFragmentManager.findFragmentByTag(HomeFragmentPager::class.java.name)!!.isResumed)

        home.startActivity(Intent(home, GridPaginationActivity::class.java).putExtra("collection_id", 7).putExtra("collection_title", "Garden"))
        shown<CollectionFragment>(AppStart.follow(home))
    }

    /** The Home toolbar's bell opens the notification inbox, which lists the notification the API holds (the poll that the main menu starts brings it in). */
    @Test
    fun theBellOpensTheNotificationInbox() {
        // As on a device, the app runs in its default process, where WorkManager runs the poll.
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        val home = AppStart.home()
        val poll = { WorkManager.getInstance(home).getWorkInfosForUniqueWork("solvirel.dataia.notification_poll").get().single() }
        for (i in 0 until 10) if (poll().nextScheduleTimeMillis < System.currentTimeMillis()) AppStart.settle()
        // Picasso logs the covers it is asked for from here on.
        Picasso.get().isLoggingEnabled = true
        home.findViewById<View>(AppStart.id(home, "notification_icon")).performClick()
        AppStart.settle()
        val inbox = shown<InboxFragment>(AppStart.follow(home)).findViewById<RecyclerView>(ResourceIds.inboxRecyclerView)
        AppStart.settle()
        assertTrue("the inbox lists the API's notification", AppStart.shows(inbox, "New from Field Notes"))
        // Its row shows the cover of the notification's document (1005, which the notifications' answer holds).
        val requested = ShadowLog.getLogsForTag("Picasso").filter { it.msg.contains("word_document/") }
        assertTrue("its row shows the document's cover", covers(inbox).single().isShown && requested.single().msg.contains("word_document/1005/"))
    }

    /** The ShareQuote destination (a reader's selection on a tablet) shows the quote to share. */
    @Test
    fun theShareQuoteDestinationShowsTheQuote() {
        val home = AppStart.home()
        val router = (field(ServiceLocator.get(), "navigationRouterProvider") as Provider<*>).get() as NavigationController
        CoroutineScope(Dispatchers.Main).launch {
            router.navigateTo(NavigationDestinations.ShareQuote("A quote to share", 1006, false, "Garden Planning Guide", "Author"))
        }
        AppStart.settle()
        val share = AppStart.follow(home)
        AppStart.settle()
        assertTrue(share is ShareQuoteActivity && share.window.decorView.contains("A quote to share"))
    }

    /** The Account tab's Language row opens the language picker: its choices, and the button that accepts one. */
    @Test
    fun theLanguageRowOpensTheLanguagePicker() {
        val menu = AppStart.home() as FragmentActivity
        menu.findViewById<View>(AppStart.id(menu, "tabAccount")).performClick()
        AppStart.settle()
        rowOf(menu.window.decorView, menu.getString(AppResourceIds.languageSettings))!!.performClick()
        AppStart.settle()
        val picker = menu.supportFragmentManager.fragments.filterIsInstance<ListPickerDialog>().single().dialog!!.window!!.decorView
        assertTrue("the picker lists the languages", picker.findViewById<RecyclerView>(ResourceIds.listPickerView).childCount > 1)
        assertTrue("its accept button shows", picker.findViewById<View>(R.id.accept).isShown)
    }

    /** The developer features list opens a category's features; the Components and Manage A/B Tests actions open their screens. */
    @Test
    fun theDevFeaturesListOpensComponentsAndAbTests() {
        val home = AppStart.home()
        PelveTorCategoryListActivity.launch(home)
        val list = AppStart.follow(home)
        tapRow(list, "Developer tools and cool things")
        val tools = AppStart.follow(list)
        tapRow(tools, "Components")
        assertTrue(AppStart.follow(tools) is ComponentsActivity)

        tapRow(list, "Logging & AB Tests")
        val logging = AppStart.follow(list)
        tapRow(logging, "Manage A/B Tests")
        val tests = fragment<AbTestsFragment>(AppStart.follow(logging)).recyclerView
        assertTrue("each test shows its choices", tests.childCount > 0 && tests.getChildAt(0).findViewById<Spinner>(ResourceIds.abTestSpinner).selectedView is TextView)
    }

    /** The notification settings screen lays out a toggle per notification type. */
    @Test
    fun theNotificationSettingsListTheirToggles() {
        val home = AppStart.home()
        home.startActivity(Intent(home, SettingsNotificationsActivity::class.java))
        val settings = AppStart.follow(home).findViewById<RecyclerView>(ResourceIds.notificationList)
        assertTrue(settings.childCount > 0 && settings.getChildAt(0).findViewById<View>(ResourceIds.notificationToggle).isShown)
    }

    /** A podcast show's book page holds its episodes section (the episode 1005 belongs to the show 1007). */
    @Test
    fun aPodcastShowsBookPageHoldsItsEpisodesSection() {
        AppStart.home()
        val show = Document().apply { setId(1007) }
        val page = Robolectric.buildActivity(BookPageActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BookPageActivity::class.java)
            .putExtra("doc", show).putExtra("doc_id", 1007).putExtra("title", "")).setup().get()
        AppStart.settle()
        val sections = page.findViewById<RecyclerView>(R.id.book_page_recycler)
        sections.scrollToPosition(sections.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("it lays out its episodes section", page.findViewById<View>(ResourceIds.podcast_episodes_list) != null)
    }

    /** The view of the fragment of that type on the activity, resumed and on screen. */
    private inline fun <reified T : Fragment> shown(activity: Activity): View = fragment<T>(activity).requireView()

    private inline fun <reified T : Fragment> fragment(activity: Activity): T {
        val fragment = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().single()
        assertTrue(fragment.javaClass.simpleName + " shows", fragment.isResumed && fragment.requireView().isShown)
        return fragment
    }

    /** Taps the row of the activity's list that reads the text, scrolling the list to it. */
    private fun tapRow(activity: Activity, text: String) {
        val list = activity.findViewById<RecyclerView>(ResourceIds.recyclerView)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            rowOf(list, text)?.let { it.performClick(); return }
        }
        throw AssertionError("no row reads $text")
    }

    private fun covers(view: View): List<View> = if (view is OldThumbnailView) listOf(view) else
        if (view is ViewGroup) (0 until view.childCount).flatMap { covers(view.getChildAt(it)) } else emptyList()

    private fun View.contains(text: String): Boolean = (this is TextView && this.text.contains(text) && isShown) ||
        (this is ViewGroup && (0 until childCount).any { getChildAt(it).contains(text) })

    private fun field(o: Any, name: String): Any? =
        o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    /** The row that holds a text: the view a tap on that text reaches. */
    private fun rowOf(view: View, text: String): View? {
        if (view is TextView && text.contentEquals(view.text)) {
            var row: View? = view
            while (row != null && !row.hasOnClickListeners()) {
                row = row.parent as? View
            }
            return row
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                rowOf(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }
}
