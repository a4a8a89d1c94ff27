/*
 * Holds one dictionary result: word, definition, and optional audio, part of speech and example.
 */
package app.data.dao

data class DictionaryEntry(
    val audioUrl: String?,
    val word: String,
    val partOfSpeech: String?,
    val example: String?,
    val definition: String
)
