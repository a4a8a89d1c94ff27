// Stand-in for the PDF SDK's signature font row (no registry serves the SDK), written from its caller FontItemContent: the title in one font, tappable to pick it.
package com.pspdfkit.internal.ui.dialog.signatures.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** Shows [text] at [idleTextSize], or at [dragTextSize] when it doesn't fit on one line. */
@Composable
fun ControllerComponent(
    text: String,
    isSelected: Boolean,
    onFontSelected: () -> Unit,
    textStyle: TextStyle,
    idleTextSize: TextUnit,
    dragTextSize: TextUnit
) {
    var shrunk by remember(text) { mutableStateOf(false) }
    Text(
        text = text,
        style = textStyle,
        fontSize = if (shrunk) dragTextSize else idleTextSize,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { if (it.hasVisualOverflow) shrunk = true },
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = isSelected, onClick = onFontSelected)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    )
}
