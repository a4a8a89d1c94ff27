package app.menu.contract

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.reader.theme.ReaderColors

/**
 * The row a [MenuItem2] is shown in.
 */
interface ToggleView {
    fun setHolder(holder: RecyclerView.ViewHolder?)

    fun createView(inflater: LayoutInflater, parent: ViewGroup?): RecyclerView.ViewHolder

    fun getItemView(): View

    /** The row's progress icon, for actions that download. */
    fun getPresenter(): ProgressIndicator

    fun setTitle(title: String)

    fun getActivity(): FragmentActivity?

    fun hideIcon()

    fun setIconRes(res: Int?)

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)

    fun setTheme(theme: ReaderColors?)
}
