/*
 * Fills a book page row with a carousel of the document's non-icon interests, one clickable item
 * per interest. bindItem casts the item to Document and rebuilds the whole category list on each
 * bind. Each click is passed back to the owning fragment's onInterestClicked. The row can expand
 * only if the fragment's current document has at least one such interest.
 */
package app.bookpage.holders

import android.view.View
import app.bookpage2.BookPageViewHolder
import app.browse.CategoriesCarouselItem
import app.resources.ResourceIds
import com.solvirel.api.models.Document
import com.solvirel.api.models.Interest2
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView

class CategoriesViewHolder(fragment: BookPageFragment, itemView: View) : BookPageViewHolder(fragment, itemView) {
    private val categoriesCarousel: CategoriesCarouselView

    public override fun isExpandable(): Boolean =
        hasInterests(bookPageFragment.document)

    init {
        categoriesCarousel = itemView.findViewById(ResourceIds.libListCarousel)
    }

    override fun bindItem(item: Any) {
        // Throws ClassCastException if the adapter passes anything other than a Document.
        bindCategories(item as Document)
    }

    fun bindCategories(document: Document) {
        val interests = document.nonIconInterests
        // The list is sized to the interest count, so a document with no non-icon interests gives
        // an empty list.
        val categories = ArrayList<CategoriesCarouselItem>(interests.size)
        for (interest in interests) {
            val title = interest.title
            val analyticsId = interest.analyticsId
            // Every item in the list carries the same fragment viewId.
            val uuid = bookPageFragment.viewId
            val listener = View.OnClickListener { view -> onCategoryClicked(this, interest, view) }
            categories.add(CategoriesCarouselItem(title, analyticsId, uuid, listener))
        }
        categoriesCarousel.categoryList = categories
    }

    private fun onCategoryClicked(holder: CategoriesViewHolder, interest: Interest2, view: View) {
        holder.bookPageFragment.onInterestClicked(interest)
    }

    companion object {
        @JvmStatic
        fun hasInterests(document: Document) = document.nonIconInterests.size > 0
    }

}
