/*
 * Holds the views of a document card binding so a filter view holder can fill them without looking
 * them up again.
 */
package app.curated

import android.view.View
import app.databinding.DocumentCardBinding
import app.discover.modules2.FilterViewHolder
import com.solvirel.app.ui.CohesiveContentThumbnail
import component.TextView

class CuratedDocumentItemBinding(binding: DocumentCardBinding) : FilterViewHolder(binding.root) {
    val thumbnail: CohesiveContentThumbnail = binding.cohesiveContentThumbnail
    val subtitle: TextView = binding.curatedDocumentSubtitle
    val documentItem: View = binding.curatedDocumentItem
    val titleText = binding.titleText
    /**
     * The description text is bound to the card's footer view.
     */
    val descriptionText = binding.footerText
    val restrictionsView = binding.restrictionsView
}
