/*
 * Screen state implementing UiState; every field has a default, so ViewState() yields empty lists
 * and strings.
 */
package app.ui.model

import app.ui.state.UiState

data class ViewState(
    val toolbarTitle: String = "",
    val annotations: List<Any> = emptyList(),
    val filterMenu: List<Any> = emptyList(),
    val selectedFilter: String = ""
) : UiState
