/*
 * Builds the search results' user-profile and publication rows inside a fragment hosted by a real
 * FragmentActivity, binds one SearchResultUserProfileModuleEntity to each, and reads the bound
 * texts back through their data bindings. A ReadingSessionController object plays the results
 * screen and records every destination passed to openDestination, so a tap on a row can be checked
 * against what it opens. Both tests share the author entity; the publication test copies it with
 * only the role changed.
 */
package app.search.module

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.browse.ReadingSessionController
import app.databinding.ThumbnailItemBinding4
import app.databinding.UserHeaderBinding
import app.discover.modules4.SearchResultPublicationModule
import app.discover.modules4.SearchResultUserProfileModule
import app.model.ContributorRole
import app.model.ContributorUser
import app.model.Labeled
import app.model.ModuleEntity
import app.model.PageName
import app.model.ReferrerSource
import app.model.SearchResultModuleEntity.SearchResultUserProfileModuleEntity
import com.solvirel.app.AppTestRunner
import com.solvirel.app.R
import com.solvirel.domain.entities.NavigationDestinations
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The search results' profile and publication rows, made and bound as the results list does. */
@RunWith(AppTestRunner::class)
class SearchResultProfileRowTest {

    /**
     * Filled only by results.openDestination, in call order; JUnit builds a new test instance per
     * test, so each test starts with it empty.
     */
    private val opened = mutableListOf<NavigationDestinations?>()

    /**
     * Every member besides openDestination does nothing or returns a fixed value, so a recorded
     * destination is the rows' only visible effect on the controller.
     */
    private val results = object : ReadingSessionController {
        override suspend fun loadContent(labeled: Labeled) {}
        override val settings = PageName.search_results
        override val state = ReferrerSource.REFERRER_SEARCH
        override var sessionId: UUID = UUID.randomUUID()
        override val label: String? = null
        override fun setTitle(title: String) {}
        override fun setSubtitle(subtitle: String) {}
        override suspend fun refreshItems(labeled: Labeled) {}
        override suspend fun openDestination(analyticsEvent: ModuleEntity, navigationDestinations: NavigationDestinations?) {
            opened += navigationDestinations
        }
        override suspend fun fetchItems(analyticsEvent: ModuleEntity) {}
    }

    /**
     * User 7, named Ada Lovelace, with the AUTHOR role and its trailing nullable fields null,
     * which the initials check below depends on.
     */
    private val author = SearchResultUserProfileModuleEntity(
        "profile-7", ContributorUser(7, "Ada Lovelace", "ada", ContributorRole.AUTHOR, false, null, null, null),
        "session-1", 0, "module-1")

    /**
     * setup takes the activity through to resumed, and commitNow adds the fragment synchronously,
     * so requireView has a view to return right away.
     */
    private fun host(): Fragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RowHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun profileRowShowsTheProfileAndOpensItOnATap() {
        val fragment = host()
        val rows = SearchResultUserProfileModule(fragment, results)
        val row = rows.createView(fragment.requireView() as ViewGroup)
        // The entity reaches the views through the model held for the row, not by setting the
        // views directly.
        rows.getBoundModel(row).assignModule(author)
        val binding = DataBindingUtil.getBinding<UserHeaderBinding>(row)!!
        // Data binding applies values at a later frame; executePendingBindings applies them now,
        // so the texts are set when read.
        binding.executePendingBindings()

        assertEquals("Ada Lovelace", binding.detailText.text.toString())
        assertEquals(fragment.getString(R.string.role_author), binding.nameText.text.toString())
        // An author without a profile image shows the initials of the name.
        assertEquals("AL", binding.userThumbnail.findViewById<TextView>(R.id.profileImgInitials).text.toString())

        row.performClick()
        // Idling the main looper runs whatever the click queued there, so the destination is
        // recorded before opened is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(NavigationDestinations.UserProfile(7)), opened)
    }

    @Test
    fun publicationRowOpensThePublishersPage() {
        val fragment = host()
        val rows = SearchResultPublicationModule(fragment, results)
        val row = rows.createView(fragment.requireView() as ViewGroup)
        // Only the role changes; the id 7 and the name carry through into PublisherPage.
        rows.getBoundModel(row).assignModule(author.copy(user = author.user.copy(primaryContributionType = ContributorRole.PUBLICATION)))
        val binding = DataBindingUtil.getBinding<ThumbnailItemBinding4>(row)!!
        binding.executePendingBindings()

        assertEquals("Ada Lovelace", binding.subtitleText.text.toString())
        assertEquals(fragment.getString(R.string.role_publication), binding.titleText.text.toString())

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(NavigationDestinations.PublisherPage(7, "Ada Lovelace")), opened)
    }
}

/** The fragment whose list shows the rows. */
class RowHostFragment : Fragment() {
    /**
     * The bare FrameLayout becomes the fragment's view and is the parent the tests pass to
     * createView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())
}
