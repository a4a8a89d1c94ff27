package app.ui.model

import app.model.Chapter
import app.viewmodel.UiState

/**
 * The default selectedIndex of -1 matches no index in chapters, including the empty default list.
 */
data class ViewState(
    val chapters: List<Chapter> = emptyList(),
    val selectedIndex: Int = -1
) : UiState
