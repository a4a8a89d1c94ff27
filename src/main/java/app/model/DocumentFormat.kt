/*
 * Maps each format to a lookup key and a media type, with lookup by key.
 */
package app.model

/**
 * Representation of each entitlement-format.
 */
enum class DocumentFormat(val key: String, val mediaType: String)
{
	ARTICLE("article", "article"), AUDIO("audio", "abook"), EPUB("epub", "mpub"), PDF("pdf", "pdf"), NONE("none", "none");

	companion object FormatLookup
	{
		val byKey: Map<String, DocumentFormat> = DocumentFormat.entries.associateBy { it.key }

		// Null or unknown keys fall back to NONE instead of null.
		fun fromKey(key: String?) = byKey[key] ?: DocumentFormat.NONE
	}
}
