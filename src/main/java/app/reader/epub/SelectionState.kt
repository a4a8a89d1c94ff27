package app.reader.epub

/**
 * Each subtype fixes isInSelectionMode itself, and only Inactive sets it to false, so every other
 * state counts as selection mode.
 */
sealed class SelectionState(
    val isInSelectionMode: Boolean,
) {
    object Inactive : SelectionState(
        isInSelectionMode = false,
    )

    object Active : SelectionState(
        isInSelectionMode = true,
    )

    /**
     * Hiding the handles still leaves the reader in selection mode, because this state passes true
     * whatever isVisible holds.
     */
    data class ToggleHandleVisibility(
        val isVisible: Boolean,
    ) : SelectionState(
        isInSelectionMode = true,
    )

    /**
     * Data class representing the UI change state of the selection handles.
     *
     * @property selectedText The text currently selected by the user.
     * @property startHandleX The x-coordinate of the start selection handle.
     * @property startHandleY The y-coordinate of the start selection handle.
     * @property endHandleX The x-coordinate of the end selection handle.
     * @property endHandleY The y-coordinate of the end selection handle.
     * @property allowSearch A flag indicating whether searching the selected text is allowed.
     */
    data class HandleUiChange(
        val selectedText: String?,
        val startHandleX: Float,
        val startHandleY: Float,
        val endHandleX: Float,
        val endHandleY: Float,
        val allowSearch: Boolean,
    ) : SelectionState(
        isInSelectionMode = true,
    )

    data class HighlightSelected(
        val highlightId: Int,
    ) : SelectionState(
        isInSelectionMode = true,
    )
}
