/*
 * A place in the EPUB: a reference page or a character offset.
 */
package app.reader.epub

sealed class EpubLocation {
    data class ReferencePage(val page: Int) : EpubLocation()
    data class CharacterOffset(val offset: Int) : EpubLocation()
}
