package app.reader.errors

/**
 * The document was deleted on the server. It carries no failure information.
 */
class DocumentDeletedException : DataException("Document was deleted", null, null)
