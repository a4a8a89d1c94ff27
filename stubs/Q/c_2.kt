// Stand-in: Material's filled favourite icon under the short name the code uses; hands on to material-icons-core.
package Q

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.ui.graphics.vector.ImageVector

object c_2 {
    /** Icons.Filled.Favorite. */
    fun a(icons: Icons.Filled): ImageVector = icons.Favorite
}
