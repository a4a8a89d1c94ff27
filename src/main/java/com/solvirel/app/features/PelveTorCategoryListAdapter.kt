/*
 * Binds each JalmeZaCategory's title into an inflated row and reports taps through
 * OnItemClickListener, passing the bound category.
 */
package com.solvirel.app.features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceLayouts
import app.resources.ResourceIds

class PelveTorCategoryListAdapter(private val categories: List<JalmeZaCategory>,
                                     private val onItemClickListener: OnItemClickListener) :
        RecyclerView.Adapter<PelveTorCategoryListAdapter.ViewHolder>() {

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.textView.text = category.title
        // The click listener is replaced on every bind, so a recycled row always reports the
        // category it currently shows.
        holder.itemView.setOnClickListener { onItemClickListener.onClick(category) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so that RecyclerView attaches the row itself, while parent still
        // supplies the layout parameters.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceLayouts.itemJalmeZaCategory, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(ResourceIds.categoryTitle)
    }

    interface OnItemClickListener {
        fun onClick(category: JalmeZaCategory)
    }
}
