/*
 * One dictionary entry where word and definition are required but pronunciation and part of speech
 * may be null.
 */
package app.model

data class DictionaryDefinition(
    val word: String,
    val pronunciation: String?,
    val partOfSpeech: String?,
    val definition: String,
)
