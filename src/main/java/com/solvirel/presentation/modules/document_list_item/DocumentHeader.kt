/*
 * A ConstraintLayout header that shows one of three presentations, picked by setHeaderType: a
 * CatalogLabel chip, plain text, or text with an icon described by a source descriptor. Each call
 * first hides every child view and the header itself, then the matching branch shows only the
 * views it fills in, plus the header. A null or unmatched type leaves everything hidden. At
 * construction the views are hidden too, except in the layout editor.
 */
package com.solvirel.presentation.modules.document_list_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.badges.CatalogLabel2 as CatalogLabelType
import app.badges.CatalogLabel3 as DocumentHeaderType
import component.SolvirelImageView
import app.databinding.CatalogLabelBinding
import app.view.util.hide
import app.view.util.show

class DocumentHeader : ConstraintLayout {

    private lateinit var binding: CatalogLabelBinding

    val headerText: TextView
        get() = binding.includedLayout.headerText

    val catalogLabel: CatalogLabel
        get() = binding.catalogLabel

    val crosslinkIcon: SolvirelImageView
        get() = binding.includedLayout.crosslinkedHeaderIcon

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        inflateBinding()
    }

    fun setHeaderType(headerType: DocumentHeaderType?) {
        // Resetting first means a switch from Crosslink to ContentType does not leave the
        // crosslink icon visible.
        hideHeaderViews()

        when (headerType) {
            is DocumentHeaderType.CatalogLabel -> showCatalogLabel(headerType.labelType)
            is DocumentHeaderType.ContentType -> applyTextHeader(headerType.displayString)
            is DocumentHeaderType.Crosslink -> applyResourceHeader(headerType.resource)
            else -> Unit
        }
    }

    /**
     * Text style comes from typeRes, icon size from the dimension resource sourceType, and the
     * icon's accessibility label from titleRes, so every part of this header is driven by the
     * descriptor.
     */
    private fun applyResourceHeader(resource: DocumentHeaderType.CatalogSource) {
        with(binding.includedLayout) {
            headerText.setText(resource.descriptionRes)
            TextViewCompat.setTextAppearance(headerText, resource.typeRes)
            crosslinkedHeaderIcon.setImageResource(resource.iconRes)
            crosslinkedHeaderIcon.setIconSize(resources.getDimensionPixelSize(resource.sourceType))
            crosslinkedHeaderIcon.contentDescription = resources.getString(resource.titleRes)
            headerLayout.show()
            crosslinkedHeaderIcon.show()
            headerText.show()
            show()
        }
    }

    private fun inflateBinding() {
        binding = CatalogLabelBinding.inflate(LayoutInflater.from(context), this, true)
        // isInEditMode is true in the layout editor preview, so the views stay visible there for
        // design work.
        if (!isInEditMode) {
            hideHeaderViews()
        }
    }

    private fun hideHeaderViews() {
        binding.includedLayout.headerLayout.hide()
        binding.includedLayout.headerText.hide()
        binding.includedLayout.crosslinkedHeaderIcon.hide()
        binding.catalogLabel.hide()
        hide()
    }

    private fun showCatalogLabel(labelType: CatalogLabelType) {
        binding.catalogLabel.setLabelType(labelType)
        binding.catalogLabel.show()
        show()
    }

    private fun applyTextHeader(displayString: String) {
        // Only headerLayout and headerText are shown, so the crosslink icon stays hidden from the
        // reset in setHeaderType.
        binding.includedLayout.headerText.text = displayString
        binding.includedLayout.headerLayout.show()
        binding.includedLayout.headerText.show()
        show()
    }
}
