/*
 * Tests whether a progress update belongs to the document with the held id.
 */
package app.di.factories

import app.progress2.DocumentProgress

private class ProgressIdMatcher(
    private val id: Int
) {
    fun runMatch(
        progress: DocumentProgress
    ): Boolean {
        return progress.docId == id
    }
}
