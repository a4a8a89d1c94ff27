package documents

/** The API's document model (com.solvirel.api.models.Document) under the name these callers import. */
typealias Document = com.solvirel.api.models.Document
