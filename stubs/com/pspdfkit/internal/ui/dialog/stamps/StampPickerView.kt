// Stand-in for the PDF SDK's stamp picker view (no registry serves the SDK): shows the stamp grid, or the custom stamp creator, and reports the stamp picked.
package com.pspdfkit.internal.ui.dialog.stamps

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import com.pspdfkit.R
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.ui.dialog.stamps.composables.CustomStampCreatorComposable
import com.pspdfkit.internal.ui.dialog.stamps.composables.StampGridComposable
import com.pspdfkit.internal.ui.dialog.stamps.composables.StampPickerStyleAttributes
import com.pspdfkit.internal.ui.dialog.stamps.composables.StampPickerStyling

@SuppressLint("ViewConstructor")
internal class StampPickerView(
    context: Context,
    isCustomCreatorOpen: Boolean,
    private val builder: DialogBuilder,
) : FrameLayout(context) {

    /** Told about the stamp picked and about back presses. */
    interface DialogBuilder {
        fun onStampSelected(stampType: StampPickerItem, openCustomStampCreator: Boolean)

        fun onBack()
    }

    private var stampItems by mutableStateOf(emptyList<StampPickerItem>())
    private var customStamp by mutableStateOf<StampPickerItem?>(null)
    private var creatorOpen by mutableStateOf(isCustomCreatorOpen)
    private val composeView = ComposeView(context)

    init {
        val style = StampPickerStyleAttributes(context)
        val styling = StampPickerStyling(
            style.primaryColor,
            style.textColor,
            style.hintColor,
            style.acceptCustomStampIconBackgroundColor,
            style.acceptCustomStampIconColor,
            style.acceptCustomStampIcon,
        )
        composeView.setContent {
            if (creatorOpen) {
                CustomStampCreatorComposable(
                    title = stringResource(R.string.pspdf__create_stamp),
                    item = customStamp ?: stampItems.firstOrNull { it.isCustomStamp },
                    onBackClick = { builder.onBack() },
                    onStampAccepted = { stamp -> stamp?.let { builder.onStampSelected(it, false) } },
                    styling = styling,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                StampGridComposable(
                    title = stringResource(R.string.pspdf__stamp_text),
                    stampPickerItems = stampItems,
                    onItemClick = { item ->
                        // The custom entry opens the creator; any other stamp is the pick.
                        creatorOpen = item.isCustomStamp
                        builder.onStampSelected(item, item.isCustomStamp)
                    },
                    onBackClick = { builder.onBack() },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        clipToOutline = true
        setFullscreen(false)
    }

    /** A floating picker has rounded corners; a full-screen one is square. */
    fun setFullscreen(fullscreen: Boolean) {
        background = GradientDrawable().apply {
            setColor(StampPickerStyleAttributes(context).gridBackgroundColor)
            cornerRadius = if (fullscreen) 0f else 8 * resources.displayMetrics.density
        }
    }

    fun setItems(items: List<StampPickerItem>) {
        stampItems = items
    }

    /** The custom stamp the creator starts from. */
    fun setCustomStampAnnotation(item: StampPickerItem) {
        customStamp = item
    }

    fun canGoBack(): Boolean = creatorOpen

    /** Leaves the creator for the grid. */
    fun goBack() {
        creatorOpen = false
    }

    fun destroy() {
        composeView.disposeComposition()
    }

    companion object {
        /** The picker's style attributes; the caller recycles them. */
        fun obtainStyles(context: Context): TypedArray =
            context.theme.obtainStyledAttributes(null, R.styleable.pspdf__StampPicker, R.attr.pspdf__stampPickerStyle, R.style.PSPDFKit_StampPicker)
    }
}
