package component.compose

import androidx.compose.runtime.Composable

/** One action composable in a sheet's or dialog's top bar. */
typealias AppBarAction = @Composable () -> Unit
