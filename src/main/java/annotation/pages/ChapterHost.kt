package annotation.pages

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/**
 * Host of a chapter list, supplying its activity and the adapter of its list.
 */
interface ChapterHost {
    val layoutManager: RecyclerView.Adapter<*>

    fun stopRefreshing()

    fun onBackPressedHandled()

    fun getHostActivity(): FragmentActivity?
}
