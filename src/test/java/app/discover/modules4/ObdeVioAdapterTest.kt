/*
 * Binds one carousel tile holder to two documents in turn. It then checks that the first
 * document's isSaved LiveData has no observers left, so a reused tile follows only the document it
 * now shows. The adapter takes a fragment already added to a running activity, and that fragment's
 * view is the parent for onCreateViewHolder.
 */
package app.discover.modules4

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.badges.CatalogLabel3
import app.bookpage.holders.VolumesHostFragment
import app.browse.ObdeVioModuleViewModel.CarouselItem.CarouselDocument
import app.discover.modules2.DocCarouselViewType
import com.solvirel.app.AppTestRunner
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The document carousel, as it binds and recycles its document tiles. */
@RunWith(AppTestRunner::class)
class ObdeVioAdapterTest {

    @Test
    fun aRecycledDocumentTileStopsFollowingTheSaveStateOfItsEarlierDocument() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VolumesHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val adapter = ObdeVioAdapter(fragment)
        val first = document(1001, "First")
        adapter.submitItems(listOf(first, document(1002, "Second")))
        val tile = adapter.onCreateViewHolder(
            fragment.requireView() as ViewGroup,
            DocCarouselViewType.PORTRAIT_METADATA_SQUARE_VIEW_TYPE.ordinal,
        )

        // Binding position 0 and then 1 on the same holder plays the part of recycling. The second
        // bind must drop the observer that the first one added.
        adapter.onBindViewHolder(tile, 0)
        adapter.onBindViewHolder(tile, 1)

        assertFalse(first.isSaved.hasObservers())
    }

    /**
     * isSaved starts as false and both lambdas do nothing. The other arguments are fixed values.
     */
    private fun document(id: Int, title: String) = CarouselDocument(
        id, MutableLiveData(false), {}, {}, null, title, 2, 1, "Author", null, null, null, null, null,
        CatalogLabel3.ContentType("Book"),
    )
}
