/*
 * Serves as a ToggleView that wraps one existing View and mostly just records what it is given:
 * theme, enabled flag, label, rank and child holder. bind does nothing, getSectionInfo is always
 * null, and createViewHolder wraps the same view every time. getActivity works only when the
 * view's context is a FragmentActivity.
 */
package app.discover.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.reader.theme.ReaderColors
import widget.ProgressIndicator
import widget.ToggleView

class ThemedItemViewHolder : ToggleView {

    private val view: View

    private var theme: ReaderColors? = null
    private var enabled: Boolean = false

    override var label: String = ""
    override var rank: Int? = 0

    private var childHolder: RecyclerView.ViewHolder? = null

    /**
     * Plain holder with no binding logic, used only to hand the wrapped view to a RecyclerView.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    constructor(view: View) {
        this.view = view
        /**
         * A new instance starts enabled until setEnabled(false) is called.
         */
        enabled = true
    }

    override fun getActivity(): FragmentActivity {
        // Throws ClassCastException when the view's context is not itself a FragmentActivity.
        return getView().context as FragmentActivity
    }

    override fun isEnabled() = enabled

    @Suppress("EmptyFunctionBlock")
    override fun bind() {
    }

    override fun setTheme(readerColors: ReaderColors?) {
        theme = readerColors
    }

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    override fun getView(): View {
        return view
    }

    override fun getSectionInfo(): ProgressIndicator? {
        return null
    }

    /**
     * Each call returns a new holder around the same view instance, so every returned holder
     * shares one item view.
     */
    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): RecyclerView.ViewHolder {
        // The inflater and group are not used.
        return ItemViewHolder(view)
    }

    override fun setChildHolder(holder: RecyclerView.ViewHolder?) {
        childHolder = holder
    }
}
