/*
 * Declares the lookups the bookmark list uses for a bookmark's thumbnail, title and page label;
 * the view model stores a BookmarkItemProvider as this type.
 */
package com.pspdfkit.internal.bookmarks

import android.graphics.Bitmap
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.utils.Size
import io.reactivex.rxjava3.core.Maybe

internal interface BookmarkMetadataResolver {
    fun loadThumbnail(bookmark: Bookmark): Maybe<String>
    fun loadThumbnail(bookmark: Bookmark, thumbnailSize: Size): Maybe<Bitmap>

    fun getBookmarkTitle(bookmark: Bookmark): String?
    fun getPageLabel(bookmark: Bookmark): String?
}
