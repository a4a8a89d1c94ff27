/*
 * Draws one row of the annotation list. The row is a fixed-height box filled with the styling
 * background. Inside it, an icon and a title/subtitle column sit at the start, and a drag handle
 * at the end animates in only while selected. Text and icon come from the outline list item,
 * colors and drawable ids from AnnotationListItemStyling, and sizes from AnnotationItemStyle. The
 * Android drawables are turned into Compose bitmaps during composition.
 */
package com.pspdfkit.internal.ui.annotations

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.core.graphics.drawable.toBitmap
import com.pspdfkit.internal.annotations.AnnotationItemStyle
import com.pspdfkit.internal.utilities.AnnotationIconUtils
import com.pspdfkit.internal.utilities.ViewUtils
import com.pspdfkit.internal.views.outline.annotations.AnnotationListItem as OutlineAnnotationListItem

/**
 * Composable function for annotation list item.
 *
 * @param item The annotation list item.
 * @param selected Whether the drag handle is shown.
 * @param styling The current styling status.
 * @param modifier The modifier for the composable.
 */
@SuppressLint("UsingMaterialAndMaterial3Libraries")
@Composable
internal fun AnnotationListItem(
    item: OutlineAnnotationListItem,
    selected: Boolean,
    styling: AnnotationListItemStyling,
    values: AnnotationItemStyle,
    modifier: Modifier
) {
    // The item resolves its icon, title and subtitle through an Android Context, and the drag
    // handle drawable is loaded through it too.
    val context = LocalContext.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(values.itemHeight)
            .background(Color(styling.backgroundColor)),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(values.padding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Because of weight(1f), the text side takes all the width left over after the drag
            // handle, so the handle stays at the end of the row.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Items without an annotation get no icon. The spacer below is still added, so
                // their text stays indented by values.padding.
                item.getAnnotation()?.let { annotation ->
                    val color = AnnotationIconUtils.getIconColor(annotation)
                    // The drawable is requested with defaultTextColor, but the Icon below tints it
                    // again with the annotation's own color from AnnotationIconUtils.
                    val icon = item.getIcon(context, styling.defaultTextColor)?.toBitmap()?.asImageBitmap()
                    icon?.let { bitmap ->
                        Icon(
                            bitmap = bitmap,
                            contentDescription = "",
                            tint = Color(color)
                        )
                    }
                }
                Spacer(modifier = Modifier.width(values.padding))
                Column {
                    // The title is limited to one line. The subtitle below has no line limit, so
                    // it can wrap inside the fixed itemHeight.
                    item.getTitle(context)?.let {
                        Text(
                            text = it,
                            maxLines = 1,
                            style = TextStyle(color = Color(styling.defaultTextColor), fontSize = values.fontSize)
                        )
                    }
                    val subTitle = item.getSubtitle(context)
                    subTitle?.let {
                        Text(
                            text = it,
                            style = TextStyle(color = Color(styling.defaultInfoTextColor), fontSize = values.fontSize)
                        )
                    }
                }
            }

            // The drag handle is loaded and tinted on each recomposition, even when the row is not
            // selected. Only its display depends on selection.
            val dragIcon = ViewUtils.loadTintedDrawable(
                context,
                styling.dragHandleIcon,
                styling.dragHandleIconColor
            )

            // The handle animates in and out when selected changes. If the drawable could not be
            // loaded, nothing is drawn inside the visible area.
            AnimatedVisibility(visible = (selected)) {
                dragIcon?.toBitmap()?.asImageBitmap()?.let { drawBitmap ->
                    Icon(bitmap = drawBitmap, contentDescription = "")
                }
            }
        }
    }
}
