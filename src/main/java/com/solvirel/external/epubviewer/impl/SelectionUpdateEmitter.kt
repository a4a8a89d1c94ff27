/*
 * Turns a new text selection into a series of events for the owner. It dismisses the previous
 * selection, emits the new handle bounds and flag, turns the HUD and selection mode on, and then
 * stores the text in the reader status. When the text is a single word, it also asks for the
 * dictionary.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.ReaderSelectionCallback.ReaderEvent
import app.reader.epub.ReaderSelectionCallback.ReaderEvent.HudToggle
import app.reader.epub.ReaderSelectionCallback.ReaderEvent.SelectionDismiss
import app.reader.epub.ReaderSelectionCallback.ReaderEvent.SelectionModeChange
import app.reader.epub.SelectionState.HandleUiChange

class SelectionUpdateEmitter(
    private val text: String?,
    private val left: Float,
    private val top: Float,
    private val right: Float,
    private val bottom: Float,
    private val handleFlag: Boolean,
    private val owner: EpubViewerListener
) {
    suspend fun emit() {
        Log.infoWithTag("EpubViewerListener", "Update Selection UI (selected text = $text)")
        // The dismissal is emitted before the new handle change, so the old selection ends before
        // the new one is shown.
        owner._readerInteractionFlow.emit(SelectionDismiss)
        owner._selectionFlow.emit(
            HandleUiChange(text, left, top, right, bottom, handleFlag)
        )
        owner._readerInteractionFlow.emit(HudToggle(true))
        owner._readerInteractionFlow.emit(SelectionModeChange(true))
        owner._readerStatusFlow.value =
            owner._readerStatusFlow.value.copy(selectedText = text)

        // A single selected word prompts the dictionary
        if (text != null) {
            val trimmedText = text.trim()
            // The text is split only on single spaces after trimming. So " word " gives one piece
            // and prompts, "two words" gives two and does not, and words joined by a tab or
            // newline still count as one. The untrimmed text is what gets sent.
            val words = trimmedText.split(' ')
            if (words.size == 1) {
                Log.infoWithTag("EpubViewerListener", "Dictionary prompting ($text)")
                owner._readerInteractionFlow.emit(ReaderEvent.ShowOrDownloadDictionary(text))
            }
        }
    }
}
