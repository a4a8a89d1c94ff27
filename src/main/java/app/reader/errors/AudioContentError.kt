package app.reader.errors

/**
 * Loading a document's audio content failed. Used as the error class that handleError maps a failure by.
 */
class AudioContentError(message: String? = null) : DataException(message, null, null)
