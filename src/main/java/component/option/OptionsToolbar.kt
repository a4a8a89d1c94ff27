/*
 * Shows options as a horizontal pill strip with an optional show-all button that carries a badge
 * counting all selected items. At construction, XML attributes are read first and the views are
 * set up from them after. Pill changes are saved back as options, which refreshes the badge and is
 * then passed on to onChangeListener. Taps on pills or on show-all go to onPillClickListener.
 */
package component.option

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.resid.StyleableIds
import app.view.util.ViewUtils
import component.ImageButton
import component.PillScrollView
import databinding.OptionsToolbarBinding
import util.defaultValue
import listener.ChangeListener

/**
 * Both constructors require an AttributeSet, so this view can only be built with attributes, as
 * from XML.
 */
class OptionsToolbar : ConstraintLayout {
  private lateinit var binding: OptionsToolbarBinding
  var onChangeListener: ChangeListener? = null
  var onPillClickListener: PillScrollView.PillClickListener? = null
  private var showAllEnabled: Boolean = false
  private var collapsible: Boolean = false
  private var contentLabel: String = ""
  private var pillPaddingTop: Float = Float.defaultValue()
  private var pillPaddingBottom: Float = Float.defaultValue()

  constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
    init(attrSet, 0)
  }

  constructor(context: Context, attrSet: AttributeSet, defStyleAttr: Int) : super(
          context,
          attrSet,
          defStyleAttr
  ) {
    init(attrSet, defStyleAttr)
  }

  private fun readAttributes(attrSet: AttributeSet, defStyleAttr: Int) {
    val a: TypedArray = context.obtainStyledAttributes(attrSet, StyleableIds.optionsToolbar, defStyleAttr, 0)
    try {
      // Each current field value serves as the default when the attribute is absent.
      showAllEnabled = a.getBoolean(StyleableIds.optionsToolbarShowAll, showAllEnabled)
      collapsible = a.getBoolean(StyleableIds.optionsToolbarCollapsible, collapsible)
      contentLabel = a.getString(StyleableIds.optionsToolbarContentLabel) ?: ""

      pillPaddingTop =
              a.getDimension(StyleableIds.optionsToolbarPillPaddingTop, pillPaddingTop)
      pillPaddingBottom =
              a.getDimension(StyleableIds.optionsToolbarPillPaddingBottom, pillPaddingBottom)
    } finally {
      // Recycling in finally releases the TypedArray even if a read throws.
      a.recycle()
    }
  }

  private fun setUpViews() {
    // The layout must provide a StaggeredGridLayoutManager on the pill view; otherwise the cast
    // below throws.
    binding = OptionsToolbarBinding.inflate(LayoutInflater.from(context), this)
    // if show all is disabled, hide show all button
    // we basically read xml attribute
    if (!showAllEnabled) {
      ViewUtils.hide(showAllButton)
      ViewUtils.hide(binding.optionsDivider)
      ViewUtils.hide(binding.optionsGradient)
    } else {
      // A null id is how listeners tell a show-all tap from a pill tap.
      showAllButton.setOnClickListener { view: View? -> onPillClickListener?.onPillClicked(null) }
    }
    val lm = scrollView.layoutManager as StaggeredGridLayoutManager
    lm.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
    scrollView.layoutManager = lm
    scrollView.setOnChangeListener { newItems: List<OptionItem> ->
      options = newItems
      updateBadge()
      onChangeListener?.onChanged(newItems)
    }
    scrollView.setOnPillClickListener { id: String? -> onPillClickListener?.onPillClicked(id) }
    // Dimensions are truncated to whole pixels; for example, 12.7f becomes 12.
    scrollView.pillPaddingTop = pillPaddingTop.toInt()
    scrollView.pillPaddingBottom = pillPaddingBottom.toInt()
  }

  private fun init(attrSet: AttributeSet, defStyleAttr: Int) {
    // Attributes must be read first, because setUpViews uses showAllEnabled and the pill paddings.
    readAttributes(attrSet, defStyleAttr)

    // initialize views
    setUpViews()
  }

  private fun updateBadge() {
    var sum = 0
    for (option in options) {
      // The badge is the sum over all options; for example, counts of 2 and 1 show 3, with the
      // description "label, 3 selected".
      sum += option.selectionCount()
    }
    showAllButton.setBadgeNumber(sum)
    showAllButton.contentDescription = "$contentLabel, $sum selected"
  }

  private val scrollView: PillScrollView
    get() = binding.optionsPillLayout
  var options: List<OptionItem>
    get() = scrollView.pills
    /**
     * The property setter would compile to setOptions(List), which clashes with the explicit
     * setOptions below; this name keeps the two apart on the JVM.
     */
    @JvmName("updateOptions")
    set(options) {
      scrollView.pills = options
      updateBadge()
    }

  /** Shows [options] as the toolbar's pills, as the callers name it. */
  fun setOptions(options: List<OptionItem>) {
    this.options = options
  }

  /** Calls [listener] with a tapped pill's id, or null for the show-all button. */
  @JvmSynthetic
  fun setOnPillClickListener(listener: (String?) -> Unit) {
    onPillClickListener = object : PillScrollView.PillClickListener {
      override fun onPillClicked(pill: String?) = listener(pill)
    }
  }

  /** Calls [listener] with the whole options list whenever a pill changes. */
  @JvmSynthetic
  fun setOnChangeListener(listener: (List<OptionItem>) -> Unit) {
    onChangeListener = object : ChangeListener {
      override fun onChanged(items: List<OptionItem>) = listener(items)
    }
  }
  private val showAllButton: ImageButton
    get() = binding.optionsShowAllButton
}
