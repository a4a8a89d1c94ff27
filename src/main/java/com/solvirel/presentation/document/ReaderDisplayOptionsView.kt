/*
 * Shows reader display options as a card holding a two-column grid list. The options list and the
 * selection listener are stored in a DisplayOptionsAdapter, which the view owns. Each attach to a
 * window rebuilds the grid layout manager, adds a divider decoration once, and reapplies the
 * theme. Theme changes are passed to the adapter and the card background.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.solvirel.presentationia.document.ReaderDisplayOption
import com.solvirel.presentationia.document.ReaderSettingsModel
import app.databinding.CardRecyclerBinding
import resources.R
import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager2
import app.reader.theme.applyToCardView

class ReaderDisplayOptionsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val binding: CardRecyclerBinding = CardRecyclerBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = DisplayOptionsAdapter()

    /**
     * Equal lists are ignored, so the adapter is not reset for the same options.
     */
    var options: List<ReaderDisplayOption> = emptyList()
        set(value) {
            if (value != field) {
                field = value
                adapter.setOptions(field)
            }
        }

    /**
     * Holds no state of its own. Reads and writes go straight to the adapter.
     */
    var onOptionSelectedListener: OnOptionSelectedListener?
        get() = adapter.listener
        set(listener) {
            adapter.setListener(listener)
        }

    var theme: ReaderColors = ThemeManager2.ThemeColor.DEFAULT
        set(value) {
            if (value != field) {
                field = value
                applyTheme()
            }
        }

    private fun refresh() {
        setupRecycler()
        applyTheme()
    }

    /**
     * Runs on every attach. The span lookup indexes options by adapter position, so options must
     * match what the adapter holds. With 2 spans, an option whose gridSpanSize is 2 fills a row
     * and one with 1 takes half.
     */
    private fun setupRecycler() {
        binding.list.run {
            with(GridLayoutManager(context, spanCount)) {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return options[position].gridSpanSize
                    }
                }
                layoutManager = this
            }

            // Guards against adding another divider on each reattach, which would stack
            // decorations.
            if (itemDecorationCount == 0) ContextCompat.getDrawable(context, R.drawable.divider)?.run {
                with(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)) {
                    setDrawable(this@run)
                    addItemDecoration(this)
                }
            }
            (itemAnimator as? SimpleItemAnimator)?.run {
                // Turning off change animations keeps updated rows from cross-fading when an
                // option or the theme is refreshed.
                supportsChangeAnimations = false
            }
            adapter = this@ReaderDisplayOptionsView.adapter
        }
    }

    /**
     * Skipped in the layout editor, where the adapter and card theming are not applied.
     */
    private fun applyTheme() {
        if (!isInEditMode) {
            adapter.setReaderStyle(theme)
            binding.cardView.applyToCardView(theme.cardColor)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        refresh()
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(option: ReaderSettingsModel)
    }

    companion object {
        private const val spanCount = 2
    }

}
