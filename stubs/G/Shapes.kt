// Stand-in: Compose's corner-based shape under the short name the code uses.
package G

typealias a_2 = androidx.compose.foundation.shape.CornerBasedShape
