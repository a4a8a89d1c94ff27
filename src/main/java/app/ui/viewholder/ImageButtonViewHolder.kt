/*
 * Caches the title, image and action button of an image-button row when the holder is built.
 */
package app.ui.viewholder

import android.view.View
import app.discover.modules2.FilterViewHolder
import app.resources.ResourceIds
import component.Button
import component.SolvirelImageView
import component.TextView

class ImageButtonViewHolder(itemView: View) : FilterViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById<TextView>(ResourceIds.imageButtonTitle)
    /**
     * Unlike actionButton, the title and image have non-null types, so a missing id for either one
     * throws at construction.
     */
    val imageView: SolvirelImageView = itemView.findViewById<SolvirelImageView>(ResourceIds.imageButtonImage)
    // Looked up without a null check, so it may be null
    val actionButton = itemView.findViewById<Button>(ResourceIds.imageButtonAction)
}
