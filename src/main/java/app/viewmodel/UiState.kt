package app.viewmodel

/** The screen state contract of app.ui.state, under the name the player's view states import. */
typealias UiState = app.ui.state.UiState
