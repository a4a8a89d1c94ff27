/*
 * Compose pieces for a document info screen: a titled value row, a page-binding row with left and
 * right edge choices, an underlined single-line text field and a floating action button. Both item
 * composables show their value through bottomOutlineTextField, which keeps its own text state and
 * passes each edit to the item's setLabelValue. Editing needs DocumentInfoState.isEditing, and for
 * the text fields also the item's isEditable flag. The binding icons check isEditing only and are
 * not drawn at all outside edit mode. Colors come from the theme's documentInfoColorScheme and
 * sizes from DocumentInfoDimensions.
 */
package app.documentinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pspdfkit.R
import com.pspdfkit.document.PageBinding
import com.pspdfkit.internal.documentinfo.DocumentInfoDimensions
import com.pspdfkit.internal.documentinfo.DocumentInfoState
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem
import com.pspdfkit.internal.ui.documentinfo.PageBindingDocumentInfoItem
import com.pspdfkit.internal.utilities.LocalizationUtils
import testing.withTestTag

/**
 * Shows one label title above its value. The value is read through getLabelValue with the current
 * context on each recomposition, and every keystroke is written back through setLabelValue.
 */
@Composable
internal fun documentInfoItem(
    infoItem: DocumentInfoItem,
    state: DocumentInfoState,
    div: DocumentInfoDimensions
) {
    val currentTheme = com.pspdfkit.compose.theme.UiTheme.colors
    val documentInfoColorsScheme = currentTheme.documentInfoColorScheme
    val context = LocalContext.current

    // Title of the item
    Text(
        text = infoItem.labelTitle,
        fontSize = div.titleTextSize,
        color = documentInfoColorsScheme.itemTitleTextColor
    )

    Spacer(modifier = Modifier.fillMaxWidth().height(div.titleBottomSpacing))

    // value of the item
    val notSetString = LocalizationUtils.getString(context, R.string.pspdf__document_info_not_set)
    // This string becomes the text field's remember key, so when the item's value changes between
    // recompositions the field drops its local text and shows the new value.
    val finalValue: String = infoItem.getLabelValue(context)

    // Both must hold, so a non-editable item stays read-only even in edit mode.
    val valueChangeEnabled = state.isEditing && infoItem.isEditable

    bottomOutlineTextField(
        placeholder = notSetString,
        value = finalValue,
        enabled = valueChangeEnabled,
        textSize = div.valueTextSize,
        onValueChange = { newValue -> infoItem.setLabelValue(newValue) }
    )
}

/**
 * Lays out a title and value column on the left, with two binding icons pushed to the trailing
 * end. The value text and the highlighted icon are kept in remembered state, not read straight
 * from the item.
 */
@Composable
internal fun documentInfoPageBindingItem(
    infoItem: PageBindingDocumentInfoItem,
    state: DocumentInfoState,
    div: DocumentInfoDimensions
) {
    val context = LocalContext.current
    val currentTheme = com.pspdfkit.compose.theme.UiTheme.colors
    val documentInfoColorsScheme = currentTheme.documentInfoColorScheme

    Row(verticalAlignment = Alignment.CenterVertically) {
        val pageLabel = infoItem.getLabelValue(context)
        // Binding highlighted by the icons, reset whenever the label value changes
        var selectedPageBinding by remember(pageLabel) { mutableStateOf(infoItem.pageBinding) }
        val pageBinding = infoItem.pageBinding
        // Captured once per pageBinding value. Typing in the field changes the item's label but
        // not this snapshot. Clicking an icon changes pageBinding, and the recomposition that
        // follows reads the label again.
        val pageLabelValue by remember(pageBinding) { mutableStateOf(infoItem.getLabelValue(context)) }

        Column(modifier = Modifier.wrapContentWidth(Alignment.Start)) {
            Text(
                text = infoItem.labelTitle,
                color = documentInfoColorsScheme.itemTitleTextColor,
                fontSize = div.titleTextSize,
            )
            Spacer(modifier = Modifier.height(div.titleBottomSpacing))
            val defaultText = LocalizationUtils.getString(context, R.string.pspdf__document_info_not_set)
            bottomOutlineTextField(
                placeholder = defaultText,
                value = pageLabelValue,
                enabled = state.isEditing && infoItem.isEditable,
                textSize = div.valueTextSize,
                onValueChange = {
                    infoItem.setLabelValue(it)
                }
            )
        }
        // Takes all leftover row width, so the column stays at the start and the icons sit at the
        // end.
        Spacer(modifier = Modifier.weight(1f, fill = true))
        pageBindingIcon(
            pageBinding = PageBinding.LEFT_EDGE,
            currentPageBinding = selectedPageBinding,
            enabled = state.isEditing,
            onClick = {
                infoItem.pageBinding = PageBinding.LEFT_EDGE
                infoItem.setLabelValue(infoItem.pageBinding.toString())
                selectedPageBinding = PageBinding.LEFT_EDGE
            }
        )
        pageBindingIcon(
            pageBinding = PageBinding.RIGHT_EDGE,
            currentPageBinding = selectedPageBinding,
            enabled = state.isEditing,
            onClick = {
                infoItem.pageBinding = PageBinding.RIGHT_EDGE
                infoItem.setLabelValue(infoItem.pageBinding.toString())
                selectedPageBinding = PageBinding.RIGHT_EDGE
            }
        )
    }
}

/**
 * Draws one binding option as an icon over a caption. It returns before emitting anything when
 * disabled. When selected, both icon and caption take the group title color; otherwise the icon
 * uses the value color and the caption the hint color.
 */
@Composable
internal fun pageBindingIcon(
    pageBinding: PageBinding,
    currentPageBinding: PageBinding,
    enabled: Boolean,
    onClick: () -> Unit
) {
    if (!enabled) {
        return
    }
    val currentTheme = com.pspdfkit.compose.theme.UiTheme.colors
    val documentInfoColorsScheme = currentTheme.documentInfoColorScheme
    val selectedColor = documentInfoColorsScheme.groupTitleTextColor
    val context = LocalContext.current

    val isSelected = pageBinding == currentPageBinding
    val leftIconColor =
        if (isSelected) {
            selectedColor
        } else {
            documentInfoColorsScheme.itemValueTextColor
        }
    val textColor =
        if (isSelected) {
            selectedColor
        } else {
            documentInfoColorsScheme.itemValueHintTextColor
        }
    // clickable comes before padding, so the tap area includes the 16 dp by 4 dp padding. The
    // background comes after it and uses a transparent color.
    Column(
        modifier = Modifier.clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .background(Color.Transparent, CircleShape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter =
                painterResource(
                    if (pageBinding == PageBinding.LEFT_EDGE) {
                        R.drawable.pspdf__document_binding_left
                    } else {
                        R.drawable.pspdf__document_binding_right
                    }
                ),
            contentDescription = null,
            colorFilter = ColorFilter.tint(leftIconColor)
        )
        Text(
            text = if (pageBinding == PageBinding.LEFT_EDGE) {
                LocalizationUtils.getString(context, R.string.pspdf__page_binding_left)
            } else {
                LocalizationUtils.getString(context, R.string.pspdf__page_binding_right)
            },
            color = textColor,
            fontSize = 12.sp
        )
    }
}

/**
 * Measures the laid-out text in pixels, then converts it to dp with the current density. For
 * example, 300 px at density 2.0 gives 150 dp.
 */
@Composable
internal fun measureTextWidth(text: String, style: TextStyle): Dp {
    val textMeasurer = rememberTextMeasurer()
    val widthPx = textMeasurer.measure(text, style).size.width
    return with(LocalDensity.current) { widthPx.toDp() }
}

/**
 * A single-line field with no border, showing a hint while empty and an underline as wide as the
 * shown text.
 */
@Composable
internal fun bottomOutlineTextField(
    placeholder: String,
    value: String,
    enabled: Boolean,
    textSize: TextUnit,
    onValueChange: (String) -> Unit
) {
    // Keyed on value: the typed text survives recompositions while the caller keeps passing the
    // same value. It is replaced when the caller passes a different one.
    var textValue by remember(value) { mutableStateOf(value) }
    // Text whose width the underline takes: the placeholder while the field is empty
    val underlineText by remember(textValue) {
        mutableStateOf(if (textValue.isEmpty()) placeholder else textValue)
    }
    val currentTheme = com.pspdfkit.compose.theme.UiTheme.colors
    val documentInfoColorsScheme = currentTheme.documentInfoColorScheme
    val colors =
        TextStyle(
            color = documentInfoColorsScheme.itemValueTextColor,
            fontSize = textSize,
        )

    BasicTextField(
        value = textValue,
        onValueChange = {
            textValue = it
            onValueChange(it)
        },
        enabled = enabled,
        textStyle = colors,
        singleLine = true,
        decorationBox = { innerTextField ->
            Column {
                Box {
                    // The placeholder is drawn in the same Box as the inner field, under it, and
                    // only while the text is empty.
                    if (textValue.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = documentInfoColorsScheme.itemValueHintTextColor,
                            fontSize = textSize
                        )
                    }
                    innerTextField()
                }
                // A 0.8 dp line whose width is measured again on each recomposition, so it grows
                // and shrinks with the typed text, or matches the placeholder when empty.
                Box(
                    modifier = Modifier
                        .width(measureTextWidth(underlineText, colors))
                        .height(0.8.dp)
                        .background(documentInfoColorsScheme.itemValueHintTextColor)
                )
            }
        }
    )
}

/**
 * Shows the edit/done button. Nothing is drawn when themeConfiguration is null or isFabHidden is
 * true. While editing, the done icon is used, otherwise the edit icon; the click is only
 * forwarded.
 */
@Composable
internal fun documentInfoFab(
    modifier: Modifier = Modifier,
    state: DocumentInfoState,
    onClick: () -> Unit,
) {
    val fabIcons = state.themeConfiguration
    if (fabIcons == null) return

    val currentTheme = com.pspdfkit.compose.theme.UiTheme.colors
    val documentInfoColorsScheme = currentTheme.documentInfoColorScheme
    if (!state.isFabHidden) {
        val fabIcon = if (state.isEditing) fabIcons.getDocumentInfoFabDoneIcon() else fabIcons.getDocumentInfoFabEditIcon()
        // Padding and the test tag are added after the caller's modifier, so they apply on top of
        // whatever it sets.
        FloatingActionButton(
            onClick = { onClick() },
            modifier = modifier.padding(12.dp).withTestTag("DocumentInfoFab"),
            backgroundColor = documentInfoColorsScheme.fabBackgroundColor,
        ) {
            Image(
                painterResource(fabIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(documentInfoColorsScheme.fabIconColor)
            )
        }
    }
}
