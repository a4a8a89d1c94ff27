/*
 * Feeds a font spinner: row names come from each font's fallbackName, and the Item list keeps a
 * selected flag that the dropdown uses to highlight one row. Every state change calls
 * notifyDataSetChanged, so visible rows are redrawn with the current theme.
 */
package com.solvirel.app.viewer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.reader.theme.ReaderColors
import app.reader.theme.applyToTextView
import app.reader.theme.asResourceColor
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.FontFamily

internal class FontAdapter(context: Context, resource: Int, private var theme: ReaderColors, private val fonts: List<Item>)
    : ArrayAdapter<String>(context, resource, fonts.map { it.font.fallbackName }) {

    // Only one font stays selected because every flag is cleared first. position must be a valid
    // index into fonts.
    fun selectItem(position: Int) {
        clearSelection()
        fonts[position].selected = true
        notifyDataSetChanged()
    }

    fun setTheme(newTheme: ReaderColors) {
        theme = newTheme
        notifyDataSetChanged()
    }

    fun clearSelection() {
        fonts.forEach { it.selected = false }
        notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val item = fonts[position]

        // The selected row gets secondaryText as its second color and every other row gets
        // backgroundColor.
        view.applyToTextView(
                theme.progressColor.asResourceColor(),
                if (item.selected) theme.secondaryText else theme.backgroundColor
        )

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        val item = fonts[position]

        view.applyToTextView(theme.progressColor.asResourceColor())
        // Each row shows its name in that font's own typeface.
        view.typeface = item.font.createTypeface(SolvirelApp.getInstance())

        return view
    }

    data class Item(val font: FontFamily, var selected: Boolean)
}
