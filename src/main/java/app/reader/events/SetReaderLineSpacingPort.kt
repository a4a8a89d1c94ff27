package app.reader.events

import app.base.Launcher
import app.model.ReaderSetting

/**
 * Applies one reader setting (font, alignment, line spacing, ...) to the open document.
 */
interface SetReaderLineSpacingPort : Launcher<SetReaderLineSpacingPort.SetReaderLineSpacingRequest, Unit> {

    data class SetReaderLineSpacingRequest(val setting: ReaderSetting)
}
