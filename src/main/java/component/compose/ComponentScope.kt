package component.compose

import androidx.compose.foundation.layout.RowScope

/** The scope a dialog's or sheet's action and button composables run in: the row that holds them. */
typealias ComponentScope = RowScope
