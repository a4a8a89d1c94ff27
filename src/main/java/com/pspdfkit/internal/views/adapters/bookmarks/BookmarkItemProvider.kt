package com.pspdfkit.internal.views.adapters.bookmarks

import android.content.Context
import android.graphics.Bitmap
import android.util.SparseArray
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.rendering.PageRenderConfiguration
import com.pspdfkit.internal.bookmarks.BookmarkMetadataResolver
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.rendering.PageRenderer
import com.pspdfkit.internal.rendering.options.PageRenderingOptions
import com.pspdfkit.internal.ui.drawable.PdfDrawableHelper
import com.pspdfkit.internal.utilities.ThemeConfigurationUtils
import com.pspdfkit.ui.drawable.PdfDrawableProvider
import com.pspdfkit.utils.Size
import io.reactivex.rxjava3.core.Maybe

/**
 * A bookmark item provider using a PdfDocument.
 *
 * Provides page labels, page text and rendered page thumbnails ([Bitmap]) for bookmarks of the document.
 */
internal class BookmarkItemProvider(
  private val pdfDocument: InternalPdfDocument,
  private val context: Context,
  configuration: PdfConfiguration
) : BookmarkMetadataResolver {

  /** The configuration used for rendering pages. */
  private val renderConfiguration: PageRenderConfiguration

  /** Counter incremented whenever something changes that affects the rendered items. */
  var modificationCount = 0
    /**
     * Only the isLoadingEnabled setter and setDrawableProviders raise it; readers compare it to
     * spot changes.
     */
    private set

  /** Excluded annotation types that won't be rendered. */
  private val excludedAnnotationTypes: List<AnnotationType>

  /** Passed on to the rendering options of thumbnails. Default is **false**. */
  var isLoadingEnabled = false
    set(value) {
      field = value
      // Every assignment counts as a change, even re-setting the same value.
      modificationCount++
    }

  private val drawableProviders = mutableListOf<PdfDrawableProvider>()
  private val pageTextCache = SparseArray<String>()

  init {
    renderConfiguration = ThemeConfigurationUtils.getPageRenderConfiguration(configuration, pdfDocument)
    excludedAnnotationTypes = configuration.excludedAnnotationTypes
  }

  /**
   * Returns the label of the bookmark's page, or **null** if the bookmark has no page index.
   */
  override fun getBookmarkTitle(bookmark: Bookmark): String? {
    val pageIndex = bookmark.pageIndex
    return if (pageIndex != null) pdfDocument.getPageLabel(pageIndex, false) else null
  }

  /**
   * Returns the cached page text, not a page label; null until loadThumbnail(bookmark) has
   * extracted that page.
   */
  override fun getPageLabel(bookmark: Bookmark): String? = bookmark.pageIndex?.let { pageTextCache[it] }

  /**
   * Replaces the drawable providers which draw additional items
   * on the rendered pages.
   *
   * @param drawableProviders List of [PdfDrawableProvider] for the rendered page bitmaps.
   */
  fun setDrawableProviders(drawableProviders: List<PdfDrawableProvider>) {
    // Copied into a list owned here, so later edits to the caller's list have no effect.
    this.drawableProviders.clear()
    this.drawableProviders.addAll(drawableProviders)
    modificationCount++
  }

  /**
   * Loads the text of the bookmark's page and caches it.
   */
  override fun loadThumbnail(bookmark: Bookmark): Maybe<String> {
    // A null result completes the Maybe empty; extraction and caching run at subscription, on the
    // subscriber's thread.
    return Maybe.fromCallable {
      extractPageText(bookmark)
    }
  }

  private fun extractPageText(bookmark: Bookmark): String? {
    val pageIndex = bookmark.pageIndex
    return if (pageIndex != null) {
      // Newlines become bullets and carriage returns are dropped, e.g. "a\r\nb" becomes "a • b".
      // The double-space pass runs once, so four spaces shrink to two.
      pdfDocument.getPageText(pageIndex)
        .replace("\n", " • ")
        .replace("\r", "")
        .replace("  ", " ")
        .also { pageTextCache.put(pageIndex, it) }
    } else {
      null
    }
  }

  override fun loadThumbnail(bookmark: Bookmark, thumbnailSize: Size): Maybe<Bitmap> {
    // Deferred so the page size lookup and render start on subscription, not when this is called.
    return Maybe.defer {
      renderThumbnail(bookmark, thumbnailSize)
    }
  }

  private fun renderThumbnail(bookmark: Bookmark, thumbnailSize: Size): Maybe<Bitmap> {
    val pageIndex = bookmark.pageIndex
    return if (pageIndex != null) {

      val pageSize = pdfDocument.getPageSize(pageIndex)

      // Calculate dimensions preserving the aspect ratio.
      val scale = Math.min(thumbnailSize.width / pageSize.width, thumbnailSize.height / pageSize.height)
      // toInt truncates, so each side can end up a pixel below the exact fit.
      val outWidth = (pageSize.width * scale).toInt()
      val outHeight = (pageSize.height * scale).toInt()

      PageRenderer.renderPage(
        PageRenderingOptions.create(
          pdfDocument.getNativeDocument(),
          pageIndex,
          android.util.Size(outWidth, outHeight),
          renderConfiguration
        ).copy(
          priority = 10,
          renderFlags = 0,
          excludedAnnotationTypes = excludedAnnotationTypes,
          pageDrawables = PdfDrawableHelper.getPageDrawables(pdfDocument, drawableProviders, context, pageIndex),
          loadingEnabled = isLoadingEnabled
        )
      ).toMaybe()
    } else {
      // We can't render if we don't have a pageIndex.
      Maybe.empty()
    }
  }
}
