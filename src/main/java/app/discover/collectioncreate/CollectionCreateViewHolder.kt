/*
 * View holder that exposes the container view of an image layout binding as its clickable area.
 */
package app.discover.collectioncreate

import android.view.View
import app.databinding.ImageBinding
import app.discover.modules2.FilterViewHolder

class CollectionCreateViewHolder(binding: ImageBinding) :
        FilterViewHolder(binding.root) {
    val collectionLayout: View = binding.container
}
