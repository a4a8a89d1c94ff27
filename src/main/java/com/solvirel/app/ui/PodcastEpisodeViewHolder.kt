/*
 * Holds a list row whose view is cast to PodcastEpisodeListUiItem at construction, so any other
 * view type throws.
 */
package com.solvirel.app.ui

import android.view.View
import app.discover.modules2.FilterViewHolder

class PodcastEpisodeViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val item = itemView as PodcastEpisodeListUiItem
}
