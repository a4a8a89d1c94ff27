package app.model

/** One state update of a document that the repository hands on to the document store. */
class LoadApprovalStatus
