// Stand-in: Material's Icons.Filled under the short name the code uses.
package P

import androidx.compose.material.icons.Icons

object a_2 {
    val a = Icons.Filled
}
