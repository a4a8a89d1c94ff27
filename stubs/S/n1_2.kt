// Stand-in: Material3's Text under the short name the code uses; hands on to androidx.compose.material3.
package S

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object n1_2 {
    /** Text(text). */
    @Composable
    fun b(text: String) = Text(text)
}
