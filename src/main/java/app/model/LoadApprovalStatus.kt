package app.model

/** One progress update of a document that the repository hands on to the document store. */
typealias LoadApprovalStatus = app.progress2.DocumentProgress
