package app.discover.list

import android.content.Context
import app.databinding.DocumentListItemBinding2
import app.discover.modules2.FilterViewHolder
import app.view.util.setVisible
import com.solvirel.app.ui.DocumentView2

/**
 * Holds the views of a document list row, from its binding. As the podcast episode presenter's
 * view, a title (the runtime) goes to the subtitle line and a message to the author line.
 */
class DocumentListViewHolder(binding: DocumentListItemBinding2) : FilterViewHolder(binding.root), DocumentView2 {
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

    override fun getViewContext(): Context = itemView.context

    override fun showTitle(title: String) {
        subtitleText.setVisible()
        subtitleText.text = title
    }

    override fun showMessage(message: String?) {
        authorText.setVisible()
        authorText.text = message
    }
}
