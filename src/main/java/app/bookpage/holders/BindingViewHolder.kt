/*
 * RecyclerView holder whose item view is the header binding's root; getBinding returns that
 * binding for callers to fill.
 */
package app.bookpage.holders

import androidx.recyclerview.widget.RecyclerView
import app.databinding.DocumentHeaderBinding2

class BindingViewHolder(private val binding: DocumentHeaderBinding2) : RecyclerView.ViewHolder(binding.root) {

    fun getBinding(): DocumentHeaderBinding2 {
        return binding
    }
}
