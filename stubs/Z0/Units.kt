// Stand-in: Compose's Dp and sp under the short names the code uses; each hands on to androidx.compose.ui.unit.
package Z0

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object h_2 {
    /** Dp(value). */
    @JvmStatic
    fun o(value: Float): Dp = Dp(value)
}

object w_2 {
    /** value.sp. */
    @JvmStatic
    fun f(value: Int): TextUnit = value.sp
}
