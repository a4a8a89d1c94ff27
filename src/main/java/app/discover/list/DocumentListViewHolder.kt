package app.discover.list

import app.databinding.DocumentListItemBinding2
import app.discover.modules2.FilterViewHolder

/**
 * Holds the views of a document list row, from its binding.
 */
class DocumentListViewHolder(binding: DocumentListItemBinding2) : FilterViewHolder(binding.root) {
    val thumbnailView = binding.thumbnail
    val titleText = binding.titleText
    val subtitleText = binding.subtitleText
    val authorText = binding.authorText
    val uploadedBy = binding.uploadedBy
    val documentView = binding.saveIcon
    val progressBar = binding.progressBar
    val infoLayout = binding.infoLayout
    val finishedStateView = binding.finishedState
    val restrictionsView = binding.restrictionsView
    val catalogLabel = binding.catalogLabel
}
