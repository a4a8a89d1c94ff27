package discover.collections

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import device.ScreenSize
import app.discover.modules2.FilterViewHolder
import app.resources.Plurals
import app.resources.ResourceIds
import app.util3.ImageRequest
import app.util3.ImageUtils
import app.util3.ViewUtils
import com.fullstory.instrumentation.InstrumentInjector
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.SolvirelApp

// a view holder showing the information of a collection.
class CollectionListViewHolder(itemView: View) : FilterViewHolder(itemView) {
    /**
     * the name of the collection
     */
    private val title: TextView = itemView.findViewById(ResourceIds.collectionTitle)

    /**
     * the number of documents in the collection (description)
     */
    private val documentCountView: TextView = itemView.findViewById(ResourceIds.collectionDocumentCount)

    /**
     * images of the covers of the collection
     */
    private val coverImages: Array<ImageView> = arrayOf(
        itemView.findViewById(ResourceIds.collectionCover1),
        itemView.findViewById(ResourceIds.collectionCover2),
        itemView.findViewById(ResourceIds.collectionCover3))

    /**
     * load the cover of the document into the imageview
     */
    fun loadCover(image: ImageView, sizePx: Int, docId: Int) {
        val request: ImageRequest = ImageRequest.Builder(image, ImageUtils.StretchedImageSource(docId, sizePx, sizePx, "word_document"), "word_document")
            .rounded(true)
            .build()
        ImageUtils.getInstance().loadImage(request)
    }

    /**
     * bind the covers of the collection. is sensitive to device size
     * and max images pulled
     */
    fun bindCovers(collection: CollectionLegacy, viewSizePx: Int) {
        val docIds: List<Int> = collection.docIds
        val size: Int = docIds.size
        //if no cover ids, or covers are at least the slots to put them in
        //then use the slot size for computing the image size
        //otherwise its relative to the number of images given
        val itemSize: Int = viewSizePx / (if (size > 0 && size < coverImages.size) size else coverImages.size)
        // The height is always a third of the width, whatever the number of ids.
        val itemHeight: Int = viewSizePx / coverImages.size
        for ((i, image) in coverImages.withIndex()) {
            // Clears any earlier image so a recycled slot does not keep the previous cover while
            // the new one loads.
            InstrumentInjector.Resources_setImageResource(image, 0)
            val layoutParams: ViewGroup.LayoutParams = image.layoutParams
            layoutParams.height = itemHeight
            image.requestLayout()
            if (size == 0) {
                // With no covers, INVISIBLE keeps the slots' space, while unused slots below use
                // GONE and collapse.
                image.visibility = View.INVISIBLE;   //make sure its invisible
            } else if (i < size) {
                //pick the larger size here so all the covers take up the height
                //we want uniform
                val largest: Int = if (itemSize > itemHeight) itemSize else itemHeight
                val multiplier: Int = if (ScreenSize.isLarge()) 2 else 3 //increase it to at least make up
                // For example, largest 150 times 3 on a phone requests 450px covers, or 300px on a
                // tablet.
                val imageSize: Int = largest * multiplier
                // Ids beyond the three slots are never shown.
                loadCover(image, imageSize, docIds[i])
                image.visibility = View.VISIBLE
            } else {
                image.visibility = View.GONE
            }
        }
    }

    /**
     * bind the data for the collection to the cell's data points
     */
    fun bindCollectionInfo(collection: CollectionLegacy) {
        title.maxLines = 1;
        title.text = collection.title;
        documentCountView.text = SolvirelApp.getInstance().resources.getQuantityString(
            Plurals.documentCountPlural,
            collection.documentCount,
            collection.documentCount
        )
        //defer to the size of the view
        ViewUtils.getSizeWhenReady(itemView, true) { view: View, view_width: Int, view_height: Int -> bindCovers(collection, view_width) }
    }

    companion object
}
