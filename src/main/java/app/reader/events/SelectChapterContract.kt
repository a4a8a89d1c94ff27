package app.reader.events

import app.base.Launcher

/**
 * Opens the current document at a chapter of its table of contents.
 */
interface SelectChapterContract : Launcher<SelectChapterContract.SelectChapterInput, SelectChapterContract.SelectChapterOutput> {

    data class SelectChapterInput(val chapterNumber: Int)

    /**
     * itemWasNavigatedTo is false when the chapter was not found or navigation was refused.
     */
    data class SelectChapterOutput(val itemWasNavigatedTo: Boolean)
}
