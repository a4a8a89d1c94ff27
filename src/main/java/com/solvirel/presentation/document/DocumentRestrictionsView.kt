/*
 * Shows a one-row notice, an icon beside a message, filled either from a DocumentRestrictionsModel
 * through bind or directly through setTextAndIcon. Every constructor calls initViews, which
 * inflates the child layout into this view and looks up both children, so the lateinit fields are
 * set before either filler runs. The learn-more listener is only stored by its setter and is
 * attached to the message during bind, so it must be set before bind to take effect.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resid.ColorUtils
import app.resid.viewVisible
import app.resources.ResTypeD
import app.resources.ResourceIds
import app.ui.model.DocumentRestrictionsModel
import component.SolvirelImageView

class DocumentRestrictionsView : LinearLayout {

    /**
     * Kept here rather than on the message, because bind decides per model whether the message
     * receives it.
     */
    private var onLearnMoreClickListener: OnClickListener? = null

    private lateinit var icon: SolvirelImageView

    private lateinit var message: TextView

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    fun bind(documentRestrictionsModel: DocumentRestrictionsModel) {
        val tintColor = ContextCompat.getColor(context, documentRestrictionsModel.tintColorRes)

        message.text = documentRestrictionsModel.text
        message.setTextColor(tintColor)
        message.maxLines = documentRestrictionsModel.textMaxLines

        // Clearing the listener matters when the view is rebound: a message that was clickable for
        // an earlier model stops responding.
        if (documentRestrictionsModel.handleClicks) {
            message.setOnClickListener(onLearnMoreClickListener)
        } else {
            message.setOnClickListener(null)
        }

        // An iconRes of -1 means no icon, and the icon is removed from layout with GONE. Otherwise
        // it is drawn tinted with the same resolved color as the text.
        if (documentRestrictionsModel.iconRes != -1) {
            icon.visibility = View.VISIBLE
            icon.setImageDrawable(ColorUtils.getTintedDrawable(context, documentRestrictionsModel.iconRes, tintColor))
        } else {
            icon.visibility = View.GONE
        }
    }

    fun initViews() {
        LayoutInflater.from(context).inflate(ResTypeD.view_document_restrictions, this, true)

        orientation = HORIZONTAL

        icon = findViewById(ResourceIds.document_restrictions_icon)
        message = findViewById(ResourceIds.document_restrictions_message)
    }

    fun getOnLearnMoreCLickListener(): OnClickListener? {
        return onLearnMoreClickListener
    }

    fun setOnLearnMoreCLickListener(onLearnMoreClickListener: OnClickListener?) {
        this.onLearnMoreClickListener = onLearnMoreClickListener
    }

    /**
     * Unlike bind, this forces both views visible and limits the message to one line. It leaves
     * the click listener as it was, and it takes color as a color resource id that it resolves
     * here.
     */
    fun setTextAndIcon(text: String, iconRes: Int, color: Int) {
        val colorCode = ContextCompat.getColor(context, color)

        message.viewVisible()
        message.maxLines = 1
        message.text = text
        message.setTextColor(colorCode)

        icon.viewVisible()
        icon.setImageDrawable(ColorUtils.getTintedDrawable(context, iconRes, colorCode))
    }
}
