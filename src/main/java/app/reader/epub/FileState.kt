/*
 * Marks a file as requested at a chapter index, or as failed with a status code.
 */
package app.reader.epub

sealed class FileState {
    data class FileRequesting(val fileId: String, val chapterIndex: Int) : FileState()
    data class FileError(val fileId: String, val fileStatusCode: Int) : FileState()
}
