/*
 * Holder that uses a content state binding's root as its item view and exposes that binding's
 * content state view.
 */
package app.discover.emptystate

import component.ContentStateView
import app.databinding.ContentStateBinding
import app.discover.modules2.FilterViewHolder

class EmptyStateViewHolder(binding: ContentStateBinding) : FilterViewHolder(binding.root) {
    val contentStateView: ContentStateView = binding.contentStateView
}
