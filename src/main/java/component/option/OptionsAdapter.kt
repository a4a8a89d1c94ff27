/*
 * A RecyclerView adapter that draws the options list owned by an OptionsListView and writes user
 * changes back into those same OptionItem objects. getItemViewType maps each item to a number from
 * 0 to 4, onCreateViewHolder builds the matching view, and bindItem fills it and installs
 * listeners. Every listener first updates the model items, then passes the whole list to
 * optionsView.onChangeListener. When singleOptionMode is non-null, the collapsible sections cannot
 * collapse and the pill row hides its title and clear views.
 */
package component.option

import app.resid.DimenRes
import app.resid.StringIds
import app.view.util.ViewUtils
import Eb.OptionPillBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import component.Button
import component.CheckBoxList
import component.CollapsibleLayout
import component.PillScrollView
import component.RadioButtonList
import component.TextView

/**
 * 选项列表适配器，支持多种视图类型
 */
class OptionsAdapter(
    private val optionsView: OptionsListView,
) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    /**
     * The list is read from optionsView on every call, not cached, so the adapter always sees the
     * view's current list.
     */
    private fun getOptions() = optionsView.options


    /**
     * There is one subclass for each view type. bindItem sets optionKey on every bind, and it must
     * be set before anything reads it.
     */
    sealed class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var optionKey: String

        class SwitchViewHolder(itemView: View) : OptionViewHolder(itemView) {
            val switchView: SwitchCompat = itemView as SwitchCompat
        }

        class RadioViewHolder(itemView: View) : OptionViewHolder(itemView) {
            val collapsibleLayout: CollapsibleLayout = itemView as CollapsibleLayout
            /**
             * This relies on onCreateViewHolder having added the RadioButtonList as the first
             * child of contentView. The same holds for CheckBoxList in the next holder.
             */
            val radioButtonList: RadioButtonList = collapsibleLayout.contentView[0] as RadioButtonList
        }

        class CheckBoxViewHolder(itemView: View) : OptionViewHolder(itemView) {
            val collapsibleLayout: CollapsibleLayout = itemView as CollapsibleLayout
            val checkBoxList: CheckBoxList = collapsibleLayout.contentView[0] as CheckBoxList
        }

        class PillViewHolder(binding: OptionPillBinding) : OptionViewHolder(binding.root) {
            val titleView: TextView = binding.title
            val clearView: TextView = binding.clear
            val pillScrollView: PillScrollView = binding.pillView
        }

        class ButtonViewHolder(itemView: View) : OptionViewHolder(itemView) {
            val button: Button = itemView as Button
        }
    }

    /**
     * These numbers must match the cases in onCreateViewHolder. For example, a MultiSelect with
     * VERTICAL orientation gives 2, a checkbox list. Any other orientation gives 3, the pill row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getOptions()[position]) {
            is OptionItem.Toggle -> 0
            is OptionItem.SingleSelect -> 1
            is OptionItem.MultiSelect -> {
                if ((getOptions()[position] as OptionItem.MultiSelect).orientation == OptionItem.MultiSelect.Orientation.VERTICAL) 2 else 3
            }
            is OptionItem.Button2 -> 4
        }
    }

    override fun getItemCount(): Int = getOptions().size

    fun bindItem(holder: OptionViewHolder, position: Int) {
        // A position outside the list returns without binding, so the holder keeps whatever it
        // showed before.
        val optionItem: OptionItem = getOptions().getOrNull(position) ?: return
        holder.optionKey = optionItem.id

        when (holder) {
            is OptionViewHolder.SwitchViewHolder -> {
                val switchView = holder.switchView
                optionItem as OptionItem.Toggle
                switchView.text = optionItem.title
                // The old listener is removed before isChecked is set. Otherwise a recycled switch
                // would fire its previous listener, writing into the item it was last bound to and
                // calling onChanged.
                switchView.setOnCheckedChangeListener(null)
                switchView.isChecked = optionItem.isChecked

                // The closure captures this bind's optionItem. It stores the new state and
                // switches the text appearance only when the user toggles.
                switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                    optionItem.isChecked = isChecked
                    if (isChecked) {
                        buttonView.setTextAppearance(StringIds.switchChecked)
                    } else {
                        buttonView.setTextAppearance(StringIds.switchUnchecked)
                    }

                    optionsView.onChangeListener?.onChanged(getOptions())
                }
            }

            is OptionViewHolder.RadioViewHolder -> {
                val collapsibleLayout = holder.collapsibleLayout
                val listOption = optionItem as OptionItem.SingleSelect

                val radioButtonList = holder.radioButtonList
                radioButtonList.title = optionItem.title
                val radioItems = listOption.items.map {
                    RadioButtonList.RadioButtonItem(it.id, it.title, it.isChecked)
                }
                radioButtonList.items = radioItems
                // For each model item, the matching radio item is looked up by id. A model item
                // with no match in the callback list becomes unchecked.
                radioButtonList.onChangeListener = RadioButtonList.ItemsChangeListener { items ->
                    listOption.items.forEach { option ->
                        val item = items.firstOrNull { it.id == option.id }
                        option.isChecked = item?.isChecked() ?: false
                    }

                    optionsView.onChangeListener?.onChanged(getOptions())

                    // The subtitle is recomputed from the model after the write-back, so it shows
                    // the newly selected title.
                    updateRadioSubtitle(collapsibleLayout, optionItem)
                }

                collapsibleLayout.titleText = optionItem.title
                updateRadioSubtitle(collapsibleLayout, optionItem)

                // Sections can only collapse when singleOptionMode is null.
                val isCollapsible = optionsView.singleOptionMode == null
                collapsibleLayout.collapsible = isCollapsible
            }

            is OptionViewHolder.CheckBoxViewHolder -> {
                val listOption = optionItem as OptionItem.MultiSelect
                val collapsibleLayout = holder.collapsibleLayout

                val checkBoxList = holder.checkBoxList
                checkBoxList.title = optionItem.title
                val checkBoxItems = listOption.items.map {
                    CheckBoxList.CheckBoxItem(it.id, it.title, it.isChecked)
                }
                checkBoxList.items = checkBoxItems

                checkBoxList.onChangeListener = CheckBoxList.OnChangeListener { items ->
                    listOption.items.forEach { option ->
                        val item = items.firstOrNull { it.id == option.id }
                        option.isChecked = item?.isChecked ?: false
                    }

                    optionsView.onChangeListener?.onChanged(getOptions())

                    updateCheckSubtitle(collapsibleLayout, optionItem)
                }

                collapsibleLayout.titleText = optionItem.title
                updateCheckSubtitle(collapsibleLayout, optionItem)

                val isCollapsible = optionsView.singleOptionMode == null
                collapsibleLayout.collapsible = isCollapsible
            }

            is OptionViewHolder.PillViewHolder -> {
                optionItem as OptionItem.MultiSelect
                // In single-option mode the pill row shows neither its title nor its clear view.
                ViewUtils.setVisible(holder.titleView, optionsView.singleOptionMode == null)
                ViewUtils.setVisible(holder.clearView, optionsView.singleOptionMode == null)
                holder.pillScrollView.setOnChangeListener { pills ->
                    for (optionPill in optionItem.items) {
                        // Pills are matched to model items by id. Any model item missing from the
                        // callback list is set to unchecked.
                        val pill = pills.firstOrNull { it.id == optionPill.id } as OptionItem.Toggle?
                        optionPill.isChecked = pill?.isChecked ?: false
                    }

                    optionsView.onChangeListener?.onChanged(getOptions())

                }

                holder.titleView.text = optionItem.title
                // The model's own Toggle list is handed to the pill view. This is why the clear
                // button, which resets binding.pillView.pills, resets the model items directly.
                holder.pillScrollView.pills = optionItem.items
            }

            is OptionViewHolder.ButtonViewHolder -> {
                // Only the text is bound; no click listener is set here.
                holder.button.text = optionItem.title
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        when (viewType) {
            0 -> {
                // The switch's context is wrapped with the StringIds.switchChecked style as its
                // theme.
                val bCh = SwitchCompat(ContextThemeWrapper(parent.context, StringIds.switchChecked))
                val lp = createFullWidthParams()
                // Only the end padding is replaced with the dimension resource; the other three
                // sides keep their defaults.
                bCh.setPadding(
                    bCh.paddingLeft,
                    bCh.paddingTop,
                    bCh.resources.getDimensionPixelSize(DimenRes.switchPaddingEnd),
                    bCh.paddingBottom
                )
                bCh.layoutParams = lp
                return OptionViewHolder.SwitchViewHolder(bCh)
            }

            1 -> {
                val collapsibleLayout = CollapsibleLayout(parent.context)
                collapsibleLayout.layoutParams = createFullWidthParams()

                // 单选框
                val radioButtonList = RadioButtonList(parent.context)
                radioButtonList.layoutParams = createFullWidthParams()

                collapsibleLayout.contentView.addView(radioButtonList)
                return OptionViewHolder.RadioViewHolder(collapsibleLayout)
            }

            2 -> {
                val collapsibleLayout = CollapsibleLayout(parent.context)
                collapsibleLayout.layoutParams = createFullWidthParams()

                // 复选框
                val checkBoxList = CheckBoxList(parent.context)
                checkBoxList.layoutParams = createFullWidthParams()

                collapsibleLayout.contentView.addView(checkBoxList)
                return OptionViewHolder.CheckBoxViewHolder(collapsibleLayout)
            }
            3 -> {
                // The binding is inflated without a parent view.
                val binding = OptionPillBinding.inflate(LayoutInflater.from(optionsView.context))
                // This listener is set once when the holder is created, and it reads pills at
                // click time. It therefore acts on whichever MultiSelect is bound at that moment,
                // then rebinds every row so all views show the reset state.
                binding.clear.setOnClickListener {
                    for (optionItem in binding.pillView.pills) {
                        optionItem.reset()
                    }
                    optionsView.onChangeListener?.onChanged(getOptions())
                    this@OptionsAdapter.notifyDataSetChanged()
                }
                return OptionViewHolder.PillViewHolder(binding)
            }
            4 -> {
                val button = Button(parent.context)
                button.layoutParams = createFullWidthParams()
                return OptionViewHolder.ButtonViewHolder(button)
            }
            else -> throw IllegalArgumentException("Illegal view type")
        }
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * 更新单选框的副标题
     */
    private fun updateRadioSubtitle(collapsibleLayout: CollapsibleLayout, optionItem: OptionItem) {
        (optionItem as OptionItem.SingleSelect)
        // This takes the first checked item. If none is checked, the subtitle is an empty string.
        val selectedItem = optionItem.items.find { it.isChecked }
        collapsibleLayout.subtitleText = selectedItem?.title ?: ""

        // 处理单选按钮的角标
        collapsibleLayout.badgeText = ""
    }

    /**
     * 更新复选框的副标题
     */
    private fun updateCheckSubtitle(collapsibleLayout: CollapsibleLayout, optionItem: OptionItem) {
        optionItem as OptionItem.MultiSelect
        val selectedItems = optionItem.items.filter { it.isChecked }
        // For example, checked items titled "A" and "C" give the subtitle "A, C". With nothing
        // checked, the subtitle is empty.
        val subtitle = selectedItems.joinToString(", ") { it.title }
        collapsibleLayout.subtitleText = subtitle

        // 处理复选框的角标
        collapsibleLayout.badgeText = ""
    }

    /**
     * A new params object is created on each call, so no two views share one instance.
     */
    private fun createFullWidthParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
