// Stand-in: Material3's IconButton under the short name the code uses; hands on to androidx.compose.material3.
package S

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

object S_2 {
    /** IconButton(onClick, content). */
    @Composable
    fun a(onClick: () -> Unit, content: @Composable () -> Unit) = IconButton(onClick = onClick, content = content)
}
