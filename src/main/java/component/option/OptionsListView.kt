/*
 * Shows a list of options, either all of them through a RecyclerView or, when singleOptionMode
 * names one option, that option alone in a radio list, a check box list or horizontal pills. Both
 * setters store their value and then call updateViews, which hides every container and shows the
 * one that fits. Taps in a single-option view change the isChecked flags on this view's own copies
 * of the items, and then onChangeListener gets the whole options list. resetSelection clears
 * selections and redraws through the same updateViews path.
 */
package component.option

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resid.DimenRes
import app.view.util.ViewUtils
import component.CheckBoxList
import component.RadioButtonList
import databinding.OptionsListViewBinding
import listener.ChangeListener

/**
 *
 * Shows list of options.
 *
 * Depending on the option type it shows different views:<br></br>
 *
 * * MultiSelect(VERTICAL) -> CheckBoxList
 * * MultiSelect(HORIZONTAL) -> PillScrollView
 * * SingleSelect -> RadioList
 * * Toggle -> RecyclerView
 * * Button -> RecyclerView
 */
class OptionsListView : ConstraintLayout {

  /**
   * Set in initViews during construction; the setters call updateViews, which reads it, so they
   * only work on a constructed view.
   */
  private lateinit var binding: OptionsListViewBinding
  private lateinit var optionsAdapter: OptionsAdapter

  var onChangeListener: ChangeListener? = null

  /** The id of the option displayed when this view is showing a single option only.  */
  var singleOptionMode: String? = null
    /**
     * Changing the id can switch the view between single-option and full-list mode, and it also
     * changes the item spacing, because OptionsItemDecoration reads this field.
     */
    @SuppressLint("NotifyDataSetChanged")
    set(value) {
      field = value
      updateViews()
    }

  var options: List<OptionItem> = emptyList()
    set(value) {
      // The items are duplicated, so the change handlers below mutate these copies and never the
      // caller's list, and listeners get the copies back.
      field = value.map { it.duplicate() }
      updateViews()
    }

  inner class OptionsItemDecoration constructor(context: Context) :
    RecyclerView.ItemDecoration() {
    private val spacing: Int = context.resources.getDimensionPixelSize(DimenRes.optionsListSpacing)

    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
      // Only in full-list mode does each row get bottom spacing; with a single option the offsets
      // stay zero.
      if (singleOptionMode == null) outRect.bottom = spacing
    }
  }

  constructor(context: Context) : super(context) {
    initViews()
  }

  constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
    initViews()
  }

  constructor(context: Context, attrSet: AttributeSet, defStyleAttr: Int) : super(
          context,
          attrSet,
          defStyleAttr
  ) {
    initViews()
  }

  private fun initViews() {
    // The adapter is created before the binding, and it is given this view when it is created.
    optionsAdapter = OptionsAdapter(this)
    binding = OptionsListViewBinding.inflate(LayoutInflater.from(context), this, true)
    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = optionsAdapter
      addItemDecoration(OptionsItemDecoration(context))
    }
  }

  private fun updateViews() {
    // Hiding all four containers first ensures at most one is visible; a Toggle, a Button2 or an
    // unknown id in single-option mode leaves all of them hidden.
    ViewUtils.hide(binding.recyclerView)
    ViewUtils.hide(binding.radioButtonListScroll)
    ViewUtils.hide(binding.checkBoxListScroll)
    ViewUtils.hide(binding.pillScrollViewScroll)
    val optionId = singleOptionMode
    if (optionId != null) {
      val option = OptionListUtils.findOptionById(
              options,
              optionId
      )
      if (option is OptionItem.SingleSelect) {
        ViewUtils.show(binding.radioButtonListScroll)
        binding.radioButtonList.items =
                option.items.map { RadioButtonList.RadioButtonItem(it.id, it.label, it.isChecked) }
        binding.radioButtonList.onChangeListener = RadioButtonList.ItemsChangeListener { newItems: List<RadioButtonList.RadioButtonItem> ->
          onRadioItemsChanged(
                  option,
                  this@OptionsListView,
                  newItems
          )
        }
      } else if (option is OptionItem.MultiSelect) {
        // Any orientation other than VERTICAL falls through to the pill view.
        if (option.orientation === OptionItem.MultiSelect.Orientation.VERTICAL) {
          ViewUtils.show(binding.checkBoxListScroll)
          binding.checkBoxList.items =
                  option.items.map { CheckBoxList.CheckBoxItem(it.id, it.label, it.isChecked) }
          binding.checkBoxList.onChangeListener = CheckBoxList.OnChangeListener { newItems: List<CheckBoxList.CheckBoxItem> ->
            onCheckBoxItemsChanged(
                    option,
                    this@OptionsListView,
                    newItems
            )
          }
        } else { // defaults to horizontal pills
          ViewUtils.show(binding.pillScrollViewScroll)
          binding.pillScrollView.pills = option.items
          binding.pillScrollView.setOnChangeListener { newItems: List<OptionItem> ->
            onPillsChanged(option, this@OptionsListView, newItems)
          }
        }
      } else if (option is OptionItem.Toggle) {
        // no dedicated view for a single toggle
      } else if (option is OptionItem.Button2) {
        // no dedicated view for a single button
      }
    } else {
      // use recyclerview
      ViewUtils.show(binding.recyclerView)
      // Full-list mode rebinds the adapter as a whole, since both the list and the mode may have
      // changed.
      optionsAdapter.notifyDataSetChanged()
    }
  }

  private fun onPillsChanged(option: OptionItem, listView: OptionsListView, newItems: List<OptionItem>) {
    val optionItem = option as OptionItem.MultiSelect
    for (oldItem in optionItem.items) {
      // A matching item that is missing, or that is not a Toggle, leaves the old item unchecked;
      // for example, old items a and b with new items [a checked] give a checked and b unchecked.
      val newItem = newItems.firstOrNull { it.id == oldItem.id } as? OptionItem.Toggle
      oldItem.isChecked = newItem?.isChecked ?: false
    }
    listView.onChangeListener?.onChanged(listView.options)
  }

  private fun onRadioItemsChanged(option: OptionItem, listView: OptionsListView, newItems: List<RadioButtonList.RadioButtonItem>) {
    val optionItem = option as OptionItem.SingleSelect
    for (oldItem in optionItem.items) {
      val newItem = newItems.firstOrNull { it.id == oldItem.id }
      oldItem.isChecked = newItem?.isChecked() ?: false
    }
    listView.onChangeListener?.onChanged(listView.options)
  }

  private fun onCheckBoxItemsChanged(option: OptionItem, listView: OptionsListView, newItems: List<CheckBoxList.CheckBoxItem>) {
    val optionItem = option as OptionItem.MultiSelect
    for (oldItem in optionItem.items) {
      // Check boxes, radio buttons and pills all match on id.
      val newItem = newItems.firstOrNull { it.id == oldItem.id }
      oldItem.isChecked = newItem?.isChecked ?: false
    }
    listView.onChangeListener?.onChanged(listView.options)
  }

  /**
   * If singleOptionMode is set and the option is found, only that option is reset. Otherwise every
   * option's selections are cleared, and this also happens when the id matches nothing.
   */
  fun resetSelection() {
    var singleSelectionReset = false
    singleOptionMode?.let { id: String ->
      OptionListUtils.findOptionById(
              options,
              id
      )
    }
            ?.let {
              it.reset()
              singleSelectionReset = true
            }
    if (!singleSelectionReset) {
      OptionListUtils.clearSelections(options)
    }
    // Redraws so the visible views reflect the reset flags.
    updateViews()
  }

}
