/*
 * Drives a RecyclerView with one horizontal row per reader display option, rebuilding the row's
 * cells in code on every bind. Each choice cell takes an equal share of the row and sends its
 * ReaderSettingsModel to the current listener when tapped. The brightness row instead pairs a
 * slider with an auto checkbox. setOptions and setReaderStyle both store their argument and rebind
 * every row, so a theme change recolours cells already on screen. The listener is read at tap
 * time, so replacing it also affects rows already bound.
 */
package com.solvirel.presentation.document

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager2
import app.reader.theme.applyToSeekBar
import app.reader.theme.applyToTextView
import app.reader.theme.asResourceColor
import app.reader.theme.toAccentStateList
import com.solvirel.presentationia.document.ReaderDisplayOption
import com.solvirel.presentationia.document.ReaderSettingsModel
import resources.R

/**
 * The reader display options grid: one cell per option, its choices side by side (the selected one
 * in the accent colour), the font size as smaller/larger, the brightness as a slider with the auto
 * switch. A tap hands the chosen model to the listener.
 */
class DisplayOptionsAdapter : RecyclerView.Adapter<DisplayOptionsAdapter.OptionHolder>() {

    /**
     * The row is the holder's only view; its cells are children that each bind replaces.
     */
    class OptionHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    private var options: List<ReaderDisplayOption> = emptyList()
    private var optionListener: ReaderDisplayOptionsView.OnOptionSelectedListener? = null
    /**
     * Colours used until setReaderStyle is called.
     */
    private var theme: ReaderColors = ThemeManager2.ThemeColor.DEFAULT

    val listener: ReaderDisplayOptionsView.OnOptionSelectedListener?
        get() = optionListener

    fun setListener(listener: ReaderDisplayOptionsView.OnOptionSelectedListener?) {
        optionListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(options: List<ReaderDisplayOption>) {
        this.options = options
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setReaderStyle(theme: ReaderColors) {
        this.theme = theme
        notifyDataSetChanged()
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            val padding = resources.getDimensionPixelSize(R.dimen.reader_option_padding)
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return OptionHolder(row)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val row = holder.row
        // A recycled row still holds the cells of the option it showed before, so they are cleared
        // first.
        row.removeAllViews()
        when (val option = options[position]) {
            is ReaderDisplayOption.EpubFontOption ->
                option.fonts.forEach { addChoice(row, it.fontHumanName, it.isSelected, true, it) }
            is ReaderDisplayOption.FontSizeOption -> with(option.fontSize) {
                // Neither size button is shown as selected. Each carries a copy of the model with
                // the scale moved by FONT_SCALE_STEP, and it is disabled when the model says the
                // scale cannot go further that way. For example, a fontScale of 1.0 gives 0.9 for
                // smaller and 1.1 for larger.
                addChoice(row, row.context.getString(R.string.reader_option_smaller_text), false, canDecreaseFont,
                    copy(fontScale = fontScale - FONT_SCALE_STEP))
                addChoice(row, row.context.getString(R.string.reader_option_larger_text), false, canIncreaseFont,
                    copy(fontScale = fontScale + FONT_SCALE_STEP))
            }
            is ReaderDisplayOption.ThemeOption ->
                option.themes.forEach { addChoice(row, it.themeName, it.isSelected, true, it) }
            is ReaderDisplayOption.TextAlignmentOption -> option.alignments.forEach {
                val label = if (it.isJustified) R.string.reader_option_justified else R.string.reader_option_left_aligned
                addChoice(row, row.context.getString(label), it.isSelected, true, it)
            }
            is ReaderDisplayOption.LineSpacingOption ->
                option.lineSpacings.forEach { addChoice(row, it.lineSpacingName, it.isSelected, true, it) }
            is ReaderDisplayOption.ScrollDirectionOption ->
                option.scrollDirections.forEach { addChoice(row, it.directionName, it.isSelected, true, it) }
            is ReaderDisplayOption.BrightnessOption -> addBrightness(row, option.brightness)
        }
    }

    private fun addChoice(row: LinearLayout, label: String, selected: Boolean, enabled: Boolean, model: ReaderSettingsModel) {
        val choice = TextView(row.context).apply {
            text = label
            isEnabled = enabled
            val colour = if (selected) theme.accentColor else theme.primaryText
            applyToTextView(colour.asResourceColor())
            setOnClickListener { optionListener?.onOptionSelected(model) }
        }
        // Zero width with weight 1 splits the row evenly, so three fonts take a third each.
        row.addView(choice, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Dragging previews the level; letting go, or the auto switch, commits it. */
    private fun addBrightness(row: LinearLayout, brightness: ReaderSettingsModel.BrightnessModel) {
        val auto = CheckBox(row.context).apply {
            setText(R.string.reader_option_auto_brightness)
            // Set before the change listener is attached, so binding the row does not report a
            // change.
            isChecked = brightness.isAutoBrightnessEnabled
            applyToTextView(theme.primaryText.asResourceColor())
        }
        val slider = SeekBar(row.context).apply {
            max = MAX_BRIGHTNESS
            // The level is shown on a 0 to MAX_BRIGHTNESS scale.
            progress = brightness.brightnessLevel
            applyToSeekBar(theme.toAccentStateList())
        }
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the user's drags send a preview; the progress set while binding is ignored.
                if (fromUser) optionListener?.onOptionSelected(ReaderSettingsModel.BrightnessModel.BrightnessPreview(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The commit pairs the final level with the checkbox's state at that moment.
                optionListener?.onOptionSelected(ReaderSettingsModel.BrightnessModel.BrightnessChange(auto.isChecked, seekBar.progress))
            }
        })
        // Toggling auto commits the slider's current level with the new auto state; for example,
        // checking it at 40 sends BrightnessChange(true, 40).
        auto.setOnCheckedChangeListener { _, checked ->
            optionListener?.onOptionSelected(ReaderSettingsModel.BrightnessModel.BrightnessChange(checked, slider.progress))
        }
        // The slider takes the free width, and the checkbox keeps its natural width at the end.
        row.addView(slider, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(auto)
    }

    private companion object {
        /**
         * Amount each tap of a size button adds to or removes from the scale.
         */
        const val FONT_SCALE_STEP = 0.1f
        /**
         * The slider's top value; levels run from 0 up to this.
         */
        const val MAX_BRIGHTNESS = 100
    }
}
