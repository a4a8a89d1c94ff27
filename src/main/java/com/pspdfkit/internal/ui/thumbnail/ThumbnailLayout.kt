package com.pspdfkit.internal.ui.thumbnail

import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.configuration.theming.ThumbnailBarStyle
import androidx.core.math.MathUtils
import com.pspdfkit.utils.Size
import kotlin.math.ceil
import kotlin.math.max

internal class ThumbnailLayout constructor(private val document: PdfDocument) {

    companion object {
        /**
         * Returns no more than [maxThumbnails] page indices that should be rendered when layout
         * has to show multiple pages. Page indices are evenly distributed with the first and last
         * pages always included. This method doesn't take two-page mode or RTL display order into
         * account.
         *
         * @param documentPageCount Number of pages in the document, must be greater than 0.
         * @param maxThumbnails Maximum number of thumbnails to show, must be greater than 0.
         */
        fun selectPageIndices(documentPageCount: Int, maxThumbnails:
            Int): List<Int> {
            // Zero counts return an empty list instead of failing, even though the contract asks
            // for positive values.
            if (maxThumbnails == 0 || documentPageCount == 0) {
                return emptyList()
            }
            val thumbnails: MutableList<Int> = ArrayList(maxThumbnails)
            if (documentPageCount <= maxThumbnails) {
                // Use all pages.
                for (i in 0 until documentPageCount) {
                    thumbnails.add(i)
                }
                return thumbnails
            }
            if (maxThumbnails == 1) {
                // Special case, always use the first page.
                thumbnails.add(0)
                return thumbnails
            }

            // Last page index that we can render.
            val lastPageIndex: Int = documentPageCount - 1

            // Pick evenly spaced pages with first and last always included.
            val spacing = lastPageIndex.toFloat() / (maxThumbnails - 1)
            // Example: 10 pages and 4 thumbnails give spacing 9 / 3 = 3.0, so this loop adds 0, 3
            // and 6, and page 9 is added below. The page count exceeds maxThumbnails here, so
            // spacing is above 1 and ceil never yields the same index twice. The clamp keeps
            // rounding inside the page range.
            for (i in 0 until maxThumbnails - 1) {
                thumbnails.add(MathUtils.clamp(ceil(i * spacing).toInt(), 0, lastPageIndex))
            }

            // Make sure the last page is always included.
            if (!thumbnails.contains(lastPageIndex)) {
                thumbnails.add(lastPageIndex)
            }
            return thumbnails
        }

        /**
         * Returns no more than [maxThumbnails] page indices that should be rendered when layout
         * has to show multiple pages in two-page mode. This method doesn't take RTL page indexing
         * into account. Returned page indices are evenly distributed with the first and last page
         * included when there is room for them.
         *
         * @param documentPageCount Number of pages in the document, must be greater than 0.
         * @param maxThumbnails Maximum number of thumbnails to show, must be greater than 0.
         * @param firstPageSingle Whether to show the first page as a single page spread.
         */
        fun selectDoublePageIndices(
            documentPageCount: Int, maxThumbnails: Int,
            firstPageSingle: Boolean
        ): List<Int> {
            if (maxThumbnails == 0 || documentPageCount == 0) {
                return emptyList()
            }

            // The first page is always included.
            val thumbnails: MutableList<Int> = ArrayList(maxThumbnails)
            thumbnails.add(0)

            var additionalPageOffset = 1

            // If the first page is part of a spread, add the second page as well. Only do that for
            // documents with at least 2 pages.
            var currentSize = additionalPageOffset
            if (!firstPageSingle && documentPageCount > 1) {
                currentSize++
                thumbnails.add(1)
            }

            // Not enough room for the first spread.
            if (maxThumbnails < currentSize) {
                // Reached when maxThumbnails is 1 but the first spread holds two pages. Nothing is
                // shown rather than half a spread.
                return emptyList()
            }

            // Flag to indicate if the last page should be always included or it will be included
            // along with the next to the last one.
            val shouldRenderLastAsSingle =
                ((documentPageCount % 2) == if (firstPageSingle) 1 else 0)

            // The first page index of the last spread.
            val lastPageIndex =
                documentPageCount - if (shouldRenderLastAsSingle) 2 else 1

            // If there are more pages then the last page considered already, try to add the last page
            // (or last couple of pages) to the array.
            val lastConsideredPage: Int = thumbnails[thumbnails.size - 1]
            if (lastPageIndex > lastConsideredPage) {
                // When the flag is set, the last spread is lastPageIndex and lastPageIndex + 1, so
                // it needs two slots.
                additionalPageOffset = if (shouldRenderLastAsSingle) 2 else 1
                if (maxThumbnails < currentSize + additionalPageOffset) {
                    // If the last spread doesn't fit, only the first spread is returned.
                    return thumbnails
                }

                // Add one or two thumbnails to the end.
                thumbnails.add(lastPageIndex)
                currentSize++
                if (shouldRenderLastAsSingle) {
                    currentSize++
                    thumbnails.add(lastPageIndex + 1)
                }
            }

            // Remaining slots, rounded down to an even number so only whole spreads are added.
            additionalPageOffset = maxThumbnails - currentSize
            if (additionalPageOffset % 2 == 1) {
                additionalPageOffset--
            }
            if (additionalPageOffset == 0) {
                return thumbnails
            }
            // Example: 10 pages, 6 slots, firstPageSingle. Pages 0 and 9 are placed and 4 slots
            // remain. Step is 20 / 6 ≈ 3.33, so ceil picks 4 and 7, which are moved to the start of
            // their spreads (3 and 7) and added with their following page, giving [0, 3, 4, 7, 8, 9].
            val step: Float =
                (documentPageCount * 2f) / (additionalPageOffset + currentSize)
            var spaceLeft = 0f
            // spaceLeft advances even when a pair is skipped as already present, so the loop
            // always ends once ceil reaches documentPageCount.
            while (currentSize < maxThumbnails) {
                spaceLeft += step
                val rawIndex = ceil(spaceLeft).toInt()
                // Move back to the first page of the spread that contains rawIndex.
                val pageIndex = if ((rawIndex % 2 == 1) != firstPageSingle) rawIndex - 1 else rawIndex
                if (pageIndex >= documentPageCount) {
                    break
                }
                if (!thumbnails.contains(pageIndex) && !thumbnails.contains(pageIndex + 1)) {
                    thumbnails.add(pageIndex)
                    thumbnails.add(pageIndex + 1)
                    currentSize += 2
                }
            }
            // Middle pairs were appended after the last spread, so sorting restores ascending
            // order before any RTL reversal by the layout.
            thumbnails.sort()
            return thumbnails
        }
    }

    private var thumbnailPadding: Int = 0
    private var doublePageMode: Boolean = false
    private var rtlMode: Boolean = false
    private var firstPageSingle: Boolean = false
    /**
     * Must be set through updateConfiguration before the first layout, because getThumbnailSize
     * reads it and a lateinit access would throw otherwise.
     */
    private lateinit var thumbnailBarThemeConfiguration: ThumbnailBarStyle
    private var availableSpace: Int = 0
    /**
     * Keyed by page index. Sizes depend on the theme, so updateConfiguration clears it.
     */
    private val pageSizeCache = mutableMapOf<Int, Size>()
    private val thumbnailPositions = mutableListOf<ThumbnailPosition>()

    fun updateConfiguration(thumbnailPaddingPx: Int, useDoublePageMode: Boolean,
                            isRTLMode: Boolean, firstPageSingle: Boolean,
                            thumbnailBarThemeConfiguration: ThumbnailBarStyle
    ) {
        this.thumbnailPadding = thumbnailPaddingPx
        doublePageMode = useDoublePageMode
        rtlMode = isRTLMode
        this.firstPageSingle = firstPageSingle
        this.thumbnailBarThemeConfiguration = thumbnailBarThemeConfiguration
        pageSizeCache.clear()
    }

    fun setAvailableSpace(amountOfAvailableSpace: Int) {
        // The same value skips relayout. updateConfiguration doesn't lay out again, so new
        // settings take effect only when a different space value arrives.
        if (amountOfAvailableSpace == availableSpace) {
            return
        }
        availableSpace = amountOfAvailableSpace
        if (doublePageMode) {
            layoutDoublePages()
        } else {
            layoutSinglePages()
        }
    }

    /**
     * Returns the live internal list, which is cleared and refilled on each layout.
     */
    fun getThumbnailPositions(): List<ThumbnailPosition> = thumbnailPositions

    fun getPageIndexes(): List<Int> = thumbnailPositions.map { it.pageIndex }

    /**
     * Performs layout of thumbnails so they fit into the available space. Starts from half of the
     * maximum thumbnail count and adjusts it until the largest count that still fits is found.
     */
    private fun layoutSinglePages() {
        // The search is capped at 25 thumbnails and starts at half of that, e.g. 40 pages start at
        // 12. If the candidate is too wide and nothing has fit yet, the count goes down. If it
        // fits, the candidate is stored and the count goes up. The first overflow after a fit ends
        // the search. If even one thumbnail doesn't fit, or the document has no pages, the
        // positions end up empty.
        val pageCount = minOf(25, document.pageCount)
        var thumbnailCount = max(1, pageCount / 2)
        val candidate = mutableListOf<ThumbnailPosition>()
        val result = mutableListOf<ThumbnailPosition>()

        while (thumbnailCount in 1..pageCount) {
            candidate.clear()

            // Get page indexes to later lay them out.
            var pageIndexes = selectPageIndices(document.pageCount, thumbnailCount)

            // In RTL mode horizontal layout is reversed, so the last page has x==0 and so on.
            if (rtlMode) {
                pageIndexes = pageIndexes.reversed()
            }
            var currentThumbnailX = 0

            // Get page indexes and sizes for the positioning step.
            for (pageIndex in pageIndexes) {
                val thumbnailSize = getThumbnailSize(pageIndex)

                candidate.add(
                        ThumbnailPosition(
                                pageIndex, currentThumbnailX, thumbnailSize
                        )
                )
                // Widths are truncated to whole units, and padding is added after every thumbnail,
                // including the last.
                currentThumbnailX += thumbnailSize.width.toInt() + thumbnailPadding
            }
            // Example: three 50-wide thumbnails with padding 10 end at x = 180. Removing the
            // trailing padding gives 170.
            if (currentThumbnailX - thumbnailPadding > availableSpace) {
                if (result.isNotEmpty()) {
                    break
                }
                thumbnailCount--
            } else {
                result.clear()
                result.addAll(candidate)
                thumbnailCount++
            }
        }
        thumbnailPositions.clear()
        thumbnailPositions.addAll(result)
    }

    /**
     * Performs layout of thumbnails so they fit into the available space. Starts from half of the
     * maximum thumbnail count and adjusts it until the largest count that still fits is found.
     */
    private fun layoutDoublePages() {
        // Same search as layoutSinglePages. thumbnailCount counts pages, not spreads. It starts at
        // two at least, since a count of one gives no pages when the first spread holds two.
        val pageCount = minOf(25, document.pageCount)
        var thumbnailCount = max(minOf(2, pageCount), pageCount / 2)
        val candidate = mutableListOf<ThumbnailPosition>()
        val result = mutableListOf<ThumbnailPosition>()
        while (thumbnailCount in 1..pageCount) {
            candidate.clear()
            var pageIndexes = selectDoublePageIndices(
                    document.pageCount, thumbnailCount,
                    firstPageSingle
            )
            // In RTL mode horizontal layout is reversed, so the last page has x==0 and so on.
            if (rtlMode) {
                pageIndexes = pageIndexes.reversed()
            }
            var currentThumbnailX = 0
            // Padding follows every second thumbnail in list order: after positions 0, 2, 4… when
            // firstPageSingle is set, otherwise after 1, 3, 5…
            var pageInSpread = firstPageSingle
            for (pageIndex in pageIndexes) {
                val thumbnailSize = getThumbnailSize(pageIndex)
                candidate.add(
                        ThumbnailPosition(
                                pageIndex, currentThumbnailX, thumbnailSize
                        )
                )
                currentThumbnailX += thumbnailSize.width.toInt()
                if (pageInSpread) {
                    // Add margin between spreads.
                    currentThumbnailX += thumbnailPadding
                }
                pageInSpread = !pageInSpread
            }
            // Drop the margin added after the last spread.
            if (!pageInSpread) {
                currentThumbnailX -= thumbnailPadding
            }
            if (candidate.isEmpty() || currentThumbnailX > availableSpace) {
                if (result.isNotEmpty()) {
                    break
                }
                thumbnailCount--
            } else {
                result.clear()
                result.addAll(candidate)
                thumbnailCount++
            }
        }
        thumbnailPositions.clear()
        thumbnailPositions.addAll(result)
    }

    fun getThumbnailSize(pageIndex: Int): Size {
        if (!pageSizeCache.containsKey(pageIndex)) {
            if (thumbnailBarThemeConfiguration.usePageAspectRatio) {
                val size = document.getPageSize(pageIndex)
                // Example: a 612 × 792 page with thumbnailHeight 100 gives a width of about 77.3.
                // The height is the theme height in both branches.
                val aspectRatio: Float = size.width / size.height
                pageSizeCache[pageIndex] =
                    Size(thumbnailBarThemeConfiguration.thumbnailHeight * aspectRatio, thumbnailBarThemeConfiguration.thumbnailHeight.toFloat())
            } else {
                pageSizeCache[pageIndex] =
                    Size(thumbnailBarThemeConfiguration.thumbnailWidth.toFloat(), thumbnailBarThemeConfiguration.thumbnailHeight.toFloat())
            }
        }
        return pageSizeCache.getValue(pageIndex)
    }
}
