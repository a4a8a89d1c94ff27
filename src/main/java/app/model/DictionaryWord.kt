/*
 * Pairs a WordDisplay with a list of definitions of any element type.
 */
package app.model

data class DictionaryWord(
	val wordDisplay: WordDisplay,
	val definitions: List<*>
)
