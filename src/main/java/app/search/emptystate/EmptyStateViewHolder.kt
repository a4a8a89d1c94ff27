/*
 * View holder exposing the ContentStateView of an inflated ContentStateBinding for search empty
 * states.
 */
package app.search.emptystate

import app.databinding.ContentStateBinding
import app.discover.modules2.FilterViewHolder
import component.ContentStateView

class EmptyStateViewHolder(binding: ContentStateBinding) : FilterViewHolder(binding.root) {

    val contentStateView: ContentStateView = binding.contentStateView
}
