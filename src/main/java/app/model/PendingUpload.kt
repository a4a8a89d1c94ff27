package app.model

/** An upload stored for a later retry, known by its stored id. */
data class PendingUpload(val id: Int)
