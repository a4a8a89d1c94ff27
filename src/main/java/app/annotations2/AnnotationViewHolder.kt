/*
 * Holds direct references to the views of one annotation list item, taken from its view binding,
 * so the list adapter can fill in the thumbnail, type, metadata, preview and note and wire up the
 * delete and share buttons. The binding's root view is passed to FilterViewHolder as the item
 * view.
 */
package app.annotations2

import androidx.constraintlayout.widget.Group
import app.databinding.AnnotationListItemBinding
import app.discover.modules2.FilterViewHolder
import com.solvirel.app.ui.OldThumbnailView
import component.SolvirelImageView
import component.TextView

class AnnotationViewHolder(binding: AnnotationListItemBinding) : FilterViewHolder(binding.root) {
    val thumbnail: OldThumbnailView
    val typeView: TextView
    val primaryMetadataOne: TextView
    val primaryMetadataTwo: TextView
    val primaryMetadataTwoGroup: Group
    val previewView: TextView
    val noteView: TextView
    val noteGroup: Group
    val deleteButton: SolvirelImageView
    val shareButton: SolvirelImageView

    /**
     * Each view is read from the binding once, when the holder is created, so binding code reaches
     * the views through these fields and not through the binding.
     */
    init {
        thumbnail = binding.savedListAnnotationThumbnail
        typeView = binding.savedListAnnotationType
        primaryMetadataOne = binding.savedListAnnotationPrimaryMetadataOne
        primaryMetadataTwo = binding.savedListAnnotationPrimaryMetadataTwo
        primaryMetadataTwoGroup = binding.savedListAnnotationPrimaryMetadataTwoGroup
        previewView = binding.savedListAnnotationPreview
        noteView = binding.savedListAnnotationNote
        noteGroup = binding.savedListAnnotationNoteGroup
        deleteButton = binding.savedListAnnotationDelete
        shareButton = binding.savedListAnnotationShare
    }

}
