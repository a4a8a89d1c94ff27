/*
 * Adds two Modifier extensions. One replaces a node's accessibility semantics with a single
 * content description. The other draws an offset, blurred rounded rectangle behind the content so
 * that it acts as a shadow.
 */
package app.theme2

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Semantics from children are cleared and replaced by the description. The trailing
 * semantics(true) with an empty block marks the node as merging its descendants.
 */
fun Modifier.clearAndSetDescription(description: String): Modifier =
    this.then(
        Modifier.clearAndSetSemantics { contentDescription = description }
            .semantics(true) {},
    )

/**
 * drawBehind paints before the content, so the shadow is visible only where the content leaves it
 * uncovered.
 */
fun Modifier.shadow(
    offsetX: Dp,
    offsetY: Dp,
    blur: Dp,
    color: Color,
    cornerRadius: Dp,
    spread: Dp = 0.dp,
) = this.drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        // The blur mask and colour are set on the underlying Android Paint, because the Compose
        // Paint wrapper is used only to pass it to drawRoundRect.
        val frameworkPaint = paint.asFrameworkPaint()

        // Enable blur mask if a blur radius is set
        if (blur != 0.dp) {
            // The blur radius is converted to pixels. With blur 0 no filter is set and the shadow
            // has a hard edge.
            frameworkPaint.maskFilter = BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL)
        }

        // The shadow rectangle is the node's size shifted by the offset and grown by spread on
        // every side. For a 100x40 px node with offsetY 4 and spread 2 it spans left -2, top 2,
        // right 102, bottom 46, and cornerRadius is not enlarged by spread.
        frameworkPaint.color = color.toArgb()

        // Draw the shadow
        canvas.drawRoundRect(
            left = offsetX.toPx() - spread.toPx(),
            top = offsetY.toPx() - spread.toPx(),
            right = size.width + offsetX.toPx() + spread.toPx(),
            bottom = size.height + offsetY.toPx() + spread.toPx(),
            radiusX = cornerRadius.toPx(),
            radiusY = cornerRadius.toPx(),
            paint = paint,
        )
    }
}
