/*
 * Hosts PodcastEpisodeListFragment for podcast 1007 against the local API from the class rule and
 * takes the episode list view model from the fragment's store. Twice, it then builds a fresh sort
 * row, adds it to the content view and selects position 1 on its spinner. After both rounds, the
 * list's page request must not sort by newest.
 */
package app.discover.modules4

import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.content.PageRequests
import app.databinding.SpinnerBinding2
import app.viewmodel.BundleViewModelFactory
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import com.solvirel.presentation.modules.PodcastEpisodeListFragment
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.podcast.PodcastEpisodeListFragment as PodcastEpisodeListViewModel

/** The sort row of a podcast's episode list, as its spinner hands the chosen order to the list. */
@RunWith(AppTestRunner::class)
class PodcastEpisodeSortModuleTest {

    companion object {
        /**
         * As a class rule it wraps the whole class, not each test.
         */
        @ClassRule
        @JvmField
        val localApi = AppStart.LocalApi()
    }

    /** The row is made again when the list's view is rebuilt; each choice of Oldest asks for the oldest first. */
    @Test
    fun choosingOldestOnAFreshSortRowAsksForTheOldestEpisodesFirst() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PodcastEpisodeListFragment().apply { arguments = Bundle().apply { putInt("podcast_document_id", 1007) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The view model is keyed by class in the fragment's ViewModelStore, so this returns the
        // instance the fragment already holds, if it made one.
        val list = ViewModelProvider(fragment, BundleViewModelFactory(fragment.arguments))[PodcastEpisodeListViewModel::class.java]
        val content = activity.findViewById<ViewGroup>(android.R.id.content)

        // In the second round a new row is built on the same moduleContext, and it must still pass
        // its choice on to the list.
        repeat(2) {
            val row = PodcastEpisodeSortModule(fragment, list.moduleContext).createView(content)
            content.addView(row)
            shadowOf(Looper.getMainLooper()).idle()
            // The looper idles before the selection so the spinner is set up, and again after it
            // so the selection callback runs. false turns off the animation.
            DataBindingUtil.getBinding<SpinnerBinding2>(row)!!.spinner.setSelection(1, false)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertFalse((list.viewModel.input as PageRequests.PageRequest).sortByNewest)
    }
}
