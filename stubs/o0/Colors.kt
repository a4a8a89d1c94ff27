// Stand-in: Compose's Color and StrokeCap under the short names the code uses; each hands on to androidx.compose.ui.graphics.
package o0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

typealias y0_2 = Color

typealias j2_2 = StrokeCap

/** Color.Companion, as y0_2.b. */
val Color.Companion.b: Color.Companion get() = this

/** Color.Transparent. */
fun Color.Companion.e(): Color = Transparent

/** StrokeCap.Companion, as j2_2.a. */
val StrokeCap.Companion.a: StrokeCap.Companion get() = this

/** StrokeCap.Butt. */
fun StrokeCap.Companion.a(): StrokeCap = Butt
