/*
 * Binds a capped list of chips to checkable Material chips, taking each chip's text from its name
 * and its checked state from isSelected. setChips replaces the whole list and redraws everything.
 */
package component

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip as MaterialChip

/**
 * Shows at most maxChips chips; a click reports the chip's name and position to the view's
 * OnChipClickListener.
 */
class ChipAdapter(private val view: ChipScrollView, private val maxChips: Int) :
    RecyclerView.Adapter<ChipAdapter.ChipHolder>() {

    private var chips: List<Chip> = emptyList()

    class ChipHolder(val chip: MaterialChip) : RecyclerView.ViewHolder(chip)

    fun getChips(): List<Chip> = chips

    fun setChips(value: List<Chip>) {
        // Chips past maxChips are dropped: 8 chips with maxChips 5 keep the first 5.
        chips = value.take(maxChips)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = chips.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder =
        ChipHolder(MaterialChip(parent.context).apply { isCheckable = true })

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val item = chips[position]
        holder.chip.text = item.name
        holder.chip.isChecked = item.isSelected
        holder.chip.setOnClickListener {
            // The position is read at click time, since the holder may have been rebound; during a
            // pending update it is NO_POSITION and the click is ignored.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) view.onChipClickListener?.onChipClick(chips[at].name, at)
        }
    }
}
