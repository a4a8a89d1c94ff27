package widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.reader.theme.ReaderColors

/**
 * A themed item row: its view, label and rank, enabled state, theme and the view holder it
 * creates for its child.
 */
interface ToggleView {
    var label: String

    var rank: Int?

    fun getActivity(): FragmentActivity

    fun isEnabled(): Boolean

    fun bind()

    fun setTheme(readerColors: ReaderColors?)

    fun setEnabled(value: Boolean)

    fun getView(): View

    /** The row's progress icon; null when the row shows none. */
    fun getSectionInfo(): ProgressIndicator?

    fun createViewHolder(inflater: LayoutInflater, group: ViewGroup?): RecyclerView.ViewHolder

    fun setChildHolder(holder: RecyclerView.ViewHolder?)
}
