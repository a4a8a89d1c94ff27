package app.reader.epub

/**
 * A location is either a reference page number or a character offset.
 */
sealed class AccessLevel {
    data class ReferencePage(val page: Int) : AccessLevel()
    data class CharacterOffset(val offset: Int) : AccessLevel()
}
