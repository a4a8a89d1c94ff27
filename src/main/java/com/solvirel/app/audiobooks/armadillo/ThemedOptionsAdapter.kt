/*
 * Spinner adapter that shows option strings in reader theme colors and tracks one selected item.
 * selectPosition clears every Item's flag, marks one and refreshes; getDropDownView then paints
 * that row with the background color and all other rows with the slider color. placeholderDisabled
 * makes position 0 unselectable.
 */
package com.solvirel.app.audiobooks.armadillo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import resources.R
import app.reader.theme.asResourceColor
import app.reader.theme.ReaderColors

internal class ThemedOptionsAdapter(context: Context, private val options: List<Item>, private val theme: ReaderColors)
    : ArrayAdapter<String>(context, R.layout.themed_spinner_item, options.map { it.option }){

    init {
        setDropDownViewResource(R.layout.themed_spinner_dropdown_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Rows may be recycled, so both branches set a background to avoid stale highlights.
        val textView = super.getDropDownView(position, convertView, parent) as TextView
        textView.setTextColor(theme.checkColor.asResourceColor().color)
        if(options[position].selected){
            textView.setBackgroundColor(theme.background.asResourceColor().color)
        }else{
            textView.setBackgroundColor(theme.sliderColor.asResourceColor().color)
        }
        return textView
    }

    private fun clearSelection(){
        options.forEach{ it.selected = false}
        notifyDataSetChanged()
    }

    var placeholderDisabled = false
        set(value) {
            // Refreshing lets the new isEnabled result show in the list.
            field = value
            notifyDataSetChanged()
        }

    internal fun selectPosition(position: Int){
        // Clearing first keeps at most one Item selected; position must be within options, or
        // indexing throws.
        clearSelection()
        options[position].selected = true;
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView = super.getView(position, convertView, parent) as TextView
        textView.setTextColor(theme.checkColor.asResourceColor().color)
        // Text comes from options directly, matching the strings passed to ArrayAdapter.
        textView.text = options[position].option
        return textView
    }

    // The first entry is a placeholder that can be made unselectable
    override fun isEnabled(position: Int): Boolean {
        return if(position == 0 && placeholderDisabled) false
        else super.isEnabled(position)
    }

    internal data class Item(val option: String, var selected : Boolean = false)
}
