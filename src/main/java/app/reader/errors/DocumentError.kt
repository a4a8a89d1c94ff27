package app.reader.errors

/**
 * Loading a document failed. Used as the error class that handleError maps a failure by.
 */
class DocumentError(message: String? = null) : DataException(message, null, null)
