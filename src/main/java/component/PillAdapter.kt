package component

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import component.option.OptionItem

/**
 * The pills of a [PillScrollView]: a toggle pill for each [OptionItem.Toggle], and a menu pill for
 * each option that holds toggles. A toggled pill reports the whole list to the view's change
 * listener; a tapped menu pill reports its id to the view's pill click listener.
 */
internal class PillAdapter(private val scrollView: PillScrollView) : RecyclerView.Adapter<PillAdapter.PillHolder>() {

    private var pills: List<OptionItem> = emptyList()
    private var paddingTop = 0
    private var paddingBottom = 0

    fun currentPills(): List<OptionItem> = pills

    fun updatePills(items: List<OptionItem>) {
        pills = items
        notifyDataSetChanged()
    }

    fun updatePaddingTop(padding: Int) {
        paddingTop = padding
        notifyDataSetChanged()
    }

    fun updatePaddingBottom(padding: Int) {
        paddingBottom = padding
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pills.size

    override fun getItemViewType(position: Int): Int = if (pills[position] is OptionItem.Toggle) TOGGLE else MENU

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PillHolder =
        PillHolder(if (viewType == TOGGLE) PillToggleButton(parent.context) else PillMenuButton(parent.context))

    override fun onBindViewHolder(holder: PillHolder, position: Int) {
        val view = holder.itemView
        view.setPadding(view.paddingLeft, paddingTop, view.paddingRight, paddingBottom)
        when (val item = pills[position]) {
            is OptionItem.Toggle -> with(view as PillToggleButton) {
                setOnCheckedChangeListener(null)
                text = item.label
                isChecked = item.isChecked
                setOnCheckedChangeListener { _, checked ->
                    item.isChecked = checked
                    scrollView.onChangeListener?.onChanged(pills)
                }
            }
            else -> with(view as PillMenuButton) {
                title = item.title
                items = (item as? OptionItem.HasItems)?.items ?: emptyList()
                setOnClickListener { scrollView.onPillClickListener?.onPillClicked(item.id) }
            }
        }
    }

    class PillHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TOGGLE = 0
        const val MENU = 1
    }
}
