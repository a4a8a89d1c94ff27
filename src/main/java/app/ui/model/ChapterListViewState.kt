/*
 * Table of contents state: chapter rows and a selected index, which starts at -1 before any
 * chapter.
 */
package app.ui.model

import app.ui.state.UiState

data class ChapterListViewState(
    val chapters: List<ChapterRowState> = emptyList(),
    val selectedIndex: Int = -1
) : UiState
