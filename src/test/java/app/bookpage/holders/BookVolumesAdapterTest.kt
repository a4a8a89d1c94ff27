/*
 * Checks that rebinding a row of BookVolumesAdapter to another volume detaches the row from the
 * save state of the volume it showed before. The adapter is built on a fragment hosted in a
 * Robolectric activity and given two volumes. One view holder is bound to position 0 and then to
 * position 1, and the first binding's isSaved must end with no observers.
 */
package app.bookpage.holders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.solvirel.api.models.Document
import com.solvirel.app.AppTestRunner
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The book page's series volumes row, as the carousel binds and recycles it. */
@RunWith(AppTestRunner::class)
class BookVolumesAdapterTest {

    @Test
    fun aRecycledRowStopsFollowingTheSaveStateOfItsEarlierVolume() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VolumesHostFragment()
        // commitNow attaches the fragment and creates its view at once, so requireView below does
        // not throw.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val adapter = BookVolumesAdapter(fragment)
        adapter.setDocuments(arrayOf(volume(1001, "Volume One"), volume(1002, "Volume Two")))
        val row = adapter.onCreateViewHolder(fragment.requireView() as ViewGroup, 0)

        adapter.bind(row, 0)
        // Captured before the rebind so that the earlier volume's state can still be checked
        // afterwards.
        val firstSaved = row.getBinding().viewModel!!.isSaved
        adapter.bind(row, 1)

        assertFalse(firstSaved.hasObservers())
    }

    /**
     * Only the id, title and type are set on each volume.
     */
    private fun volume(id: Int, name: String) = Document().apply { setServerId(id); setTitle(name); setDocumentType("book") }
}

/**
 * A host whose view is a bare FrameLayout, used as the parent of the created rows.
 */
class VolumesHostFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())
}
