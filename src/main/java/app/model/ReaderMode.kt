package app.model

/** The reader mode ReviewRepository.readerMode holds; no member of it is read. */
class ReaderMode
