/*
 * Pairs a word's raw display data with its list of dictionary entries.
 */
package app.data.dao

data class WordDefinitions(
    val wordDisplay: RawWordDisplay,
    val definitions: List<DictionaryEntry>
)
