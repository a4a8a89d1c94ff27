package local

/** A document as the local database keeps it (document.model.Document2), under the name these callers import. */
typealias LocalDocument = document.model.Document2
