/*
 * Exposes the intro text and close button from an ImageCardBinding, so ReadingHistoryIntroModule
 * can set the message and dismissal click.
 */
package app.injection.lazy

import component.ImageButton
import component.TextView
import app.databinding.ImageCardBinding
import app.discover.modules2.FilterViewHolder

class ReadingHistoryIntroViewHolder(binding: ImageCardBinding) :
    FilterViewHolder(binding.root) {
    val text: TextView = binding.readingHistoryIntroText
    val closeButton: ImageButton = binding.readingHistoryIntroClose
}
