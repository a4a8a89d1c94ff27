package app.mediabrowser

import android.support.v4.media.MediaBrowserCompat.MediaItem

/** The media items that the car and assistant browser list, by page, folder key or search text. */
interface ContentItemSource {
   fun getPageCount(): Int

   /** The page count defaults to getPageCount(). */
   fun getItemsAt(pageCount: Int = getPageCount()): List<MediaItem>

   fun getItemsByKey(key: String): List<MediaItem>

   fun getItemsByName(name: String): List<MediaItem>
}
