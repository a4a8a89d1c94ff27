package app.model

/** A search section's content type as its header shows it: value is the display text. */
data class ContentType4(val id: String?, val value: String, val key: String)
