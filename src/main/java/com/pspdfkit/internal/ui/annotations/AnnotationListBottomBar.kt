/*
 * Renders a horizontal bar with a clear-all text button at the start and an edit icon button at
 * the end, pushed apart by SpaceBetween. Height and elevation come from AnnotationItemStyle, while
 * the colors and the edit icon resource come from AnnotationListBottomBarStyling. Both buttons
 * pass their clicks to the caller's lambdas, and both are enabled or disabled together by canEdit.
 */
package com.pspdfkit.internal.ui.annotations

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.pspdfkit.R
import com.pspdfkit.internal.annotations.AnnotationItemStyle
import java.util.Locale

/**
 * Composable function for the annotation list bottom bar.
 *
 * @param styling The current styling status.
 */
@SuppressLint("UsingMaterialAndMaterial3Libraries")
@Composable
internal fun AnnotationListBottomBar(
    styling: AnnotationListBottomBarStyling,
    canEdit: Boolean,
    onEditAnnotations: () -> Unit,
    onClearAnnotations: () -> Unit,
    values: AnnotationItemStyle,
    modifier: Modifier
) {
    // Height, shadow and background are chained after the caller's modifier, so anything the
    // caller set comes first in the chain.
    Row(
        modifier = modifier
            .height(values.bottomBarHeight)
            .shadow(values.elevation)
            .background(Color(styling.backgroundColor)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = onClearAnnotations,
            modifier = Modifier.testTag("Clear All Annotations Button"),
            enabled = canEdit
        ) {
            // The label color is set here instead of being inherited, so the disabled state is
            // shown by lowering alpha. For example, an opaque iconColor draws at 50% opacity when
            // canEdit is false. Uppercasing with Locale.ROOT keeps the casing independent of the
            // device language.
            Text(
                text = stringResource(R.string.pspdf__clear_annotations).uppercase(Locale.ROOT),
                style = TextStyle(color = Color(styling.iconColor).copy(alpha = if (canEdit) 1f else 0.5f))
            )
        }
        IconButton(
            onClick = onEditAnnotations,
            modifier = Modifier.testTag("Edit Annotation Button"),
            enabled = canEdit
        ) {
            // The tint uses the same alpha rule as the clear label, so both controls dim together
            // when editing is not allowed.
            Icon(
                painter = painterResource(id = styling.editingIcon),
                contentDescription = stringResource(R.string.pspdf__edit),
                tint = Color(styling.iconColor).copy(alpha = if (canEdit) 1f else 0.5f)
            )
        }
    }
}
