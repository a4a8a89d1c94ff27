// Stand-in: Material3's Icon under the short name the code uses; hands on to androidx.compose.material3.
package S

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

object T_2 {
    /** Icon of a painter. */
    @Composable
    fun a(painter: Painter, contentDescription: String?) = Icon(painter, contentDescription)

    /** Icon of a vector. */
    @Composable
    fun b(imageVector: ImageVector, contentDescription: String?) = Icon(imageVector, contentDescription)
}
