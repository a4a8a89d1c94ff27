package app.model

/** The reader's search match: EpubSearchResultEntry under the name the reader side uses. */
typealias EpubSearchResultEntry2 = EpubSearchResultEntry
