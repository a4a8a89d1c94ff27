/*
 * Declares a launcher that takes an Int and yields either Empty or a Success carrying document
 * data, subscriber and dunning flags, and reading speed.
 */
package app.reader.thumbnail

import app.base.Launcher
import app.model.DocumentInfo2

interface ThumbnailState : Launcher<Int, ThumbnailState.LoadResult> {
    sealed class LoadResult {
        object Empty : LoadResult() {}
        data class Success(val thumbnailData: DocumentInfo2, val isUserSubscriber: Boolean, val isUserDunning: Boolean, val userReadingSpeed: Float) : LoadResult()
    }
}
