/*
 * A ConstraintLayout that inflates a text-in-container layout and styles it from a label type.
 * setLabelType sends the three known types to applyLabelType, which shows the view and takes its
 * text, text color and background from the type's resource ids. Any other value, including null,
 * sets the view GONE and leaves the earlier text and colors in place.
 */
package com.solvirel.presentation.modules.document_list_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.badges.CatalogLabel2 as CatalogLabelType
import app.databinding.ConstraintTextBinding

class CatalogLabel : ConstraintLayout {

    /**
     * Assigned by init during every constructor, so the getters can be used once construction
     * returns.
     */
    private lateinit var binding: ConstraintTextBinding

    val backgroundLayout: ConstraintLayout
        get() = binding.container

    val labelText: TextView
        get() = binding.text

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        inflateBinding()
    }

    fun setLabelType(catalogLabelType: CatalogLabelType?) {
        when (catalogLabelType) {
            CatalogLabelType.PLUS -> applyLabelType(CatalogLabelType.PLUS)
            CatalogLabelType.UNLOCKED -> applyLabelType(CatalogLabelType.UNLOCKED)
            CatalogLabelType.UNLIMITED -> applyLabelType(CatalogLabelType.UNLIMITED)
            else -> visibility = View.GONE
        }
    }

    private fun applyLabelType(labelType: CatalogLabelType) {
        // Restores visibility after an earlier null or unknown type set the view GONE.
        visibility = View.VISIBLE
        binding.text.text = resources.getString(labelType.textRes)
        binding.text.setTextColor(ContextCompat.getColor(context, labelType.colorRes))
        binding.container.setBackgroundResource(labelType.backgroundRes)
    }

    private fun inflateBinding() {
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = ConstraintTextBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
