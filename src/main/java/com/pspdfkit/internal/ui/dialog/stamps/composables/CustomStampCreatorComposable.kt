/*
 * Builds a Compose screen for making a custom stamp: a live preview of the stamp, a single-line
 * text field, a grid of preset colour swatches and two switches for the date and the time in the
 * subtitle. All user input sits in saveable state. Each text, colour or switch change rebuilds
 * selectedItem through createCustomStampItem from the current text, colour and subtitle and the
 * original item. The preview is redrawn from subtitle and selectedItem on every recomposition, and
 * swatch sizes follow the width that the scaffold measures for itself. The accept button appears
 * only once some text exists and hands the current selectedItem to onStampAccepted.
 */
@file:SuppressLint("UsingMaterialAndMaterial3Libraries")

package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.pspdfkit.R
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.utilities.PresetColors
import com.pspdfkit.internal.utilities.toDp
import testing.withTestTag

/**
 * Amount in dp taken off each swatch's computed size; for example, a computed item width of 60 dp
 * gives a 56 dp swatch.
 */
private val padding = 4.dp

/**
 * item is the starting stamp. It is the initial selectedItem, it is passed as the last argument to
 * every createCustomStampItem rebuild, and its title is the preview's content description. styling
 * supplies every colour used here and the optional accept icon.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CustomStampCreatorComposable(
    title: String,
    item: StampPickerItem?,
    onBackClick: () -> Unit,
    onStampAccepted: (StampPickerItem?) -> Unit,
    styling: StampPickerStyling,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // Rebuilt on every recomposition; supplies the paddings and the colour-grid spacing used
    // below.
    val stampGridDimensions = StampGridDimensions(context, LocalDensity.current)
    // Starts as the passed item. The accept button stays hidden until text is non-empty, and
    // typing always rebuilds this value, so an accepted item has always been rebuilt at least
    // once.
    var selectedItem by rememberSaveable { mutableStateOf(item) }
    // Starts empty, which keeps the accept button hidden on first display.
    var text by rememberSaveable { mutableStateOf("") }
    // Both switches start on, so the first subtitle is computed with date and time both enabled.
    var dateSwitch by rememberSaveable { mutableStateOf(true) }
    var timeSwitch by rememberSaveable { mutableStateOf(true) }

    // Computed only at first composition and then saved. After that it changes only when a switch
    // is toggled, so the time it shows is not refreshed while the screen stays open.
    var subtitle by
        rememberSaveable {
            mutableStateOf(
                getDateTimeSubtitle(
                    context,
                    dateSwitch,
                    timeSwitch,
                ),
            )
        }
    // Defaults to the third preset colour (index 2), so the preset list needs at least three
    // entries.
    var selectedColor by rememberSaveable { mutableIntStateOf(PresetColors.customStampColors[2]) }
    val density = LocalDensity.current
    // Pixel width of the scaffold, held with plain remember because it is measured again after
    // every layout. It is 0 until the first layout pass, so swatches are first sized from a zero
    // width.
    var width by remember { mutableIntStateOf(0) }

    // Each time the scaffold is positioned, its pixel width is written into width, which
    // recomposes the swatches at the new size.
    Scaffold(
        modifier = modifier.onGloballyPositioned { coordinates -> width = coordinates.size.width },
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                backgroundColor = Color(styling.primaryColor),
            )
        },
    ) { values ->
        Box(modifier = Modifier.fillMaxSize().padding(values)) {
            Column {
                // The drawing may be null. In that case the preview, the text field and the
                // divider are all skipped, so no text can be typed.
                val stampBitmap =
                    createStampAnnotationDrawing(context, subtitle, selectedItem)
                        ?.toBitmap()
                        ?.asImageBitmap()
                if (stampBitmap != null) {
                    Image(
                        bitmap = stampBitmap,
                        contentDescription = item?.title,
                        modifier =
                            Modifier.align(Alignment.CenterHorizontally)
                                .padding(stampGridDimensions.verticalPadding),
                    )
                    // Typing caps the text at 40 characters; pasting 50 characters keeps the first
                    // 40. The item is then rebuilt from the already truncated text, because text
                    // is assigned before createCustomStampItem reads it.
                    BasicTextField(
                        value = text,
                        onValueChange = { newText ->
                            text = newText.take(40)
                            selectedItem =
                                createCustomStampItem(context, selectedColor, text, subtitle, item)
                        },
                        modifier =
                            Modifier.fillMaxWidth()
                                .padding(
                                    start = stampGridDimensions.horizontalPadding,
                                    top = stampGridDimensions.verticalPadding,
                                    end = stampGridDimensions.horizontalPadding,
                                ),
                        textStyle = TextStyle(color = Color(styling.textColor)),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        singleLine = true,
                        decorationBox = { innerTextField ->
                            // Hint shown while the stamp text is empty.
                            if (text.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.pspdf__stamp_text),
                                    style = TextStyle(color = Color(styling.hintColor)),
                                )
                            }
                            innerTextField()
                        },
                    )
                    // Separates the text field from the colour and switch list below; it is shown
                    // only together with the preview.
                    Divider(
                        modifier =
                            Modifier.padding(
                                start = stampGridDimensions.horizontalPadding,
                                top = stampGridDimensions.verticalPadding,
                                end = stampGridDimensions.horizontalPadding,
                            ),
                    )
                }

                // Holds two entries: the colour swatch grid and the date and time switch column.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    item {
                        // At most five swatches per row; for example, twelve presets wrap into
                        // rows of 5, 5 and 2.
                        FlowRow(
                            modifier = Modifier.padding(vertical = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(stampGridDimensions.colorGridSpacing),
                            verticalArrangement = Arrangement.spacedBy(stampGridDimensions.colorGridSpacing),
                            maxItemsInEachRow = 5,
                        ) {
                            // The index feeds the test tags of each swatch and of its check mark.
                            for (index in PresetColors.customStampColors.indices) {
                                val color = PresetColors.customStampColors[index]
                                Box(
                                    modifier =
                                        Modifier.padding(stampGridDimensions.colorGridPadding)
                                            .withTestTag("custom_stamp_color_picker_$index"),
                                ) {
                                    // The swatch size is derived from the measured width of the scaffold.
                                    Spacer(
                                        modifier =
                                            Modifier.size(
                                                    (calculateItemWidth(width).toDp(density).value -
                                                            padding.value)
                                                        .dp,
                                                )
                                                .clip(RoundedCornerShape(stampGridDimensions.colorGridPadding))
                                                .background(Color(color))
                                                .clickable {
                                                    // The colour is stored before the rebuild so that
                                                    // createCustomStampItem receives the newly tapped
                                                    // colour, not the previous one.
                                                    selectedColor = color
                                                    selectedItem =
                                                        createCustomStampItem(
                                                            context,
                                                            selectedColor,
                                                            text,
                                                            subtitle,
                                                            item,
                                                        )
                                                },
                                    )
                                    // The check mark compares colour values, not indices, so two
                                    // presets with the same value would both show it.
                                    if (color == selectedColor) {
                                        Icon(
                                            painter = painterResource(R.drawable.pspdf__ic_done),
                                            contentDescription = "",
                                            modifier =
                                                Modifier.align(Alignment.Center)
                                                    .withTestTag("custom_stamp_check_$index"),
                                            tint = Color.White,
                                        )
                                    }
                                }
                            }
                        }
                    }
                    item {
                        // Rows for the date and time switches, each with its label on the left and
                        // its switch on the right.
                        Column(modifier = Modifier.padding(horizontal = 10.dp)) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(stringResource(R.string.pspdf__date_switch))
                                // Toggling follows a fixed order: store the flag, recompute the
                                // subtitle from both flags, then rebuild the item with that new
                                // subtitle. Because the subtitle is regenerated here, the date and
                                // time it shows are current as of the toggle.
                                Switch(
                                    checked = dateSwitch,
                                    onCheckedChange = { checked ->
                                        dateSwitch = checked
                                        subtitle = getDateTimeSubtitle(context, dateSwitch, timeSwitch)
                                        selectedItem =
                                            createCustomStampItem(
                                                context,
                                                selectedColor,
                                                text,
                                                subtitle,
                                                item,
                                            )
                                    },
                                    modifier = Modifier.withTestTag("custom_stamp_date_switch"),
                                    colors =
                                        SwitchDefaults.colors(
                                            checkedThumbColor = Color(styling.primaryColor),
                                            checkedTrackColor = Color(styling.primaryColor),
                                        ),
                                )
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(stringResource(R.string.pspdf__time_switch))
                                // Same update order as the date switch: flag, then subtitle from
                                // both flags, then item rebuild.
                                Switch(
                                    checked = timeSwitch,
                                    onCheckedChange = { checked ->
                                        timeSwitch = checked
                                        subtitle = getDateTimeSubtitle(context, dateSwitch, timeSwitch)
                                        selectedItem =
                                            createCustomStampItem(
                                                context,
                                                selectedColor,
                                                text,
                                                subtitle,
                                                item,
                                            )
                                    },
                                    modifier = Modifier.withTestTag("custom_stamp_time_switch"),
                                    colors =
                                        SwitchDefaults.colors(
                                            checkedThumbColor = Color(styling.primaryColor),
                                            checkedTrackColor = Color(styling.primaryColor),
                                        ),
                                )
                            }
                        }
                    }
                }
            }

            // Animates the accept button in when the first character is typed and out when the
            // field is cleared.
            AnimatedVisibility(
                visible = text.isNotEmpty(),
                modifier =
                    Modifier.align(Alignment.BottomEnd)
                        .padding(end = stampGridDimensions.fabPadding, bottom = stampGridDimensions.fabPadding)
                        .withTestTag("fab_accept_custom_stamp"),
            ) {
                // Passes the latest selectedItem as it stands; its type is nullable, so the
                // callback must accept null.
                FloatingActionButton(
                    onClick = { onStampAccepted(selectedItem) },
                    backgroundColor = Color(styling.customStampAcceptIconBackgroundColor),
                ) {
                    // The accept icon is optional. Without one, the button is drawn with its
                    // background colour but no icon.
                    val acceptIcon = styling.customStampAcceptIcon?.toBitmap()?.asImageBitmap()
                    if (acceptIcon != null) {
                        Icon(
                            bitmap = acceptIcon,
                            contentDescription = "",
                            tint = Color(styling.customStampAcceptIconColor),
                        )
                    }
                }
            }
        }
    }
}
