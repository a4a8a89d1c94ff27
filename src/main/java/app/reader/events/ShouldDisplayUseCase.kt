package app.reader.events

import app.base.Launcher

/**
 * Whether the reader's display options are to be shown, given whether they are shown now.
 */
interface ShouldDisplayUseCase : Launcher<ShouldDisplayUseCase.ShouldDisplayInput, ShouldDisplayUseCase.ShouldDisplayOutput> {

    data class ShouldDisplayInput(val isDisplay: Boolean)

    data class ShouldDisplayOutput(val isDisplayed: Boolean)
}
