package component.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * drawFocus vẽ một border tròn (focus ring) quanh nội dung bằng [DrawScope.drawRoundRect].
 * Nếu [enabled] là false, không vẽ gì thêm.
 *
 * @param enabled        Bật/tắt hiển thị focus ring.
 * @param color          Màu của đường viền focus.
 * @param strokeWidth    Độ dày đường viền (mặc định 2.dp).
 * @param padding        Khoảng cách giữa focus ring và component gốc (mặc định 1.dp).
 * @param fixedWidth     Nếu set, dùng thay cho size.width khi tính width của focus ring.
 * @param fixedHeight    Nếu set, dùng thay cho size.height khi tính height của focus ring.
 * @param cornerRadius   Bán kính bo tròn của focus ring.
 */
@Composable
fun Modifier.drawFocus(
    enabled: Boolean,
    color: Color,
    strokeWidth: Dp = 2.dp,
    padding: Dp = 1.dp,
    fixedWidth: Dp? = null,
    fixedHeight: Dp? = null,
    cornerRadius: Dp
): Modifier {

        // Chỉ tạo lại modifier khi một trong các tham số thay đổi
        val focusModifier = remember(enabled, color, strokeWidth, padding, fixedWidth, fixedHeight, cornerRadius) {
            if (!enabled) {
                Modifier
            } else {
                // The ring reaches strokePx + paddingPx past each edge and takes no layout space.
                // A parent that clips can cut it off.
                Modifier.drawBehind {
                // toPx uses the density at draw time, so the ring scales with the screen.
                val strokePx = strokeWidth.toPx()
                val paddingPx = padding.toPx()

                // Dùng fixed size nếu có, ngược lại dùng size thật; cộng thêm stroke + padding ở hai phía
                val focusWidth = (fixedWidth?.toPx() ?: (size.width)) + (strokePx + paddingPx) * 2
                // The stroke is centred on the rect edge. With 2dp stroke and 1dp padding, a
                // 40dp-high item gets a 46dp rect. The ring spans 2dp to 4dp outside the content.
                val focusHeight = (fixedHeight?.toPx() ?: (size.height)) + (strokePx + paddingPx) * 2

                val focusSize = Size(focusWidth, focusHeight)

                // Canh giữa hoàn hảo element so với vòng focus.
                val topLeft = Offset(
                    x = center.x - (focusSize.width / 2f),
                    y = center.y - (focusSize.height / 2f)
                )

                drawRoundRect(
                    color = color,
                    topLeft = topLeft,
                    size = focusSize,
                    cornerRadius =  CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()),
                    style = Stroke(width = strokePx)
                )
            }
        }
    }
    // When disabled, this adds the bare Modifier, so the chain is left as it was.
    return this.then(focusModifier)
}
