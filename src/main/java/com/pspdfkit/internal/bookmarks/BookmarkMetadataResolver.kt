package com.pspdfkit.internal.bookmarks

import android.graphics.Bitmap
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.utils.Size
import io.reactivex.rxjava3.core.l_2

internal interface BookmarkMetadataResolver {
    fun loadThumbnail(bookmark: Bookmark): l_2<Bitmap>
    fun loadThumbnail(bookmark: Bookmark, thumbnailSize: Size): l_2<Bitmap>

    /**
     * Both lookups may return null when no title or label is available.
     */
    fun getBookmarkTitle(bookmark: Bookmark): String?
    fun getPageLabel(bookmark: Bookmark): String?
}
