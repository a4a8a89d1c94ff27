// Stand-in: Compose's Modifier.fillMaxWidth() under the short name the code uses.
@file:JvmName("SizeShortNames")
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

/** fillMaxWidth(). */
fun Modifier.h(): Modifier = fillMaxWidth()
