package state

import androidx.compose.material3.SnackbarHostState

/** The snackbar host that the preview screens show their messages in, under the name they use. */
typealias ThemeState = SnackbarHostState
