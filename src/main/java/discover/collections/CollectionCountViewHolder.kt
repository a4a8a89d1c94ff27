/*
 * holds the text view taken from a collection count binding, so the module can set its count text.
 */
package discover.collections

import app.databinding.CollectionCountBinding
import app.discover.modules2.FilterViewHolder
import android.widget.TextView

class CollectionCountViewHolder(binding: CollectionCountBinding) : FilterViewHolder(binding.root) {
    val collectionCount: TextView = binding.collectionCount
}
