package app.model

/** Why an audio session ends; analytics report the name. */
enum class ReaderEvent2 {
    EndOfContent,
    EndOfPreview,
    GeneralError,
    NewAudioSelected,
    PlayerClosed,
    TextReaderOpened,
}
