package app.model

/** The note ids that the notes and bookmarks screen is limited to. */
data class UploadState(val ids: List<Long>)
