// Stand-in: Compose's painterResource under the short name the code uses; hands on to androidx.compose.ui.res.
package I0

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

object e_2 {
    /** painterResource(id). */
    @Composable
    fun c(id: Int): Painter = painterResource(id)
}
