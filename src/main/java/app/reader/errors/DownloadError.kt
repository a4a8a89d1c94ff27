package app.reader.errors

/**
 * Downloading a document failed. Used as the error class that handleError maps a failure by.
 */
class DownloadError(message: String? = null) : DataException(message, null, null)
