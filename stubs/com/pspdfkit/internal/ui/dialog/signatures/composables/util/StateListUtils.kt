// Stand-in for the PDF SDK's compose list-state helper (no registry serves the SDK).
package com.pspdfkit.internal.ui.dialog.signatures.composables.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

/** A state list that keeps its items across recompositions. */
@Composable
fun <T> rememberMutableStateListOf(): SnapshotStateList<T> = remember { mutableStateListOf() }
