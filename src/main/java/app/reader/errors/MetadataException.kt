package app.reader.errors

/**
 * Loading a document's metadata failed. Used as the error class that handleError maps a failure by.
 */
class MetadataException(message: String? = null) : DataException(message, null, null)
