package com.solvirel.presentation.thumbnail

import com.solvirel.app.R

/**
 * How an article's metadata is laid out on a thumbnail of each size. A zero image height means no
 * image at that size, and a zero summary size no short description.
 */
enum class ArticleMetadataSize(
    private val imageHeight: Int,
    private val padding: Int,
    private val titleTextSize: Int,
    private val summaryTextSize: Int,
    private val linesWithImage: Int,
    private val linesWithoutImage: Int,
) {
    LARGE(R.dimen.article_metadata_image_height_large, R.dimen.article_metadata_padding_large,
        R.dimen.article_metadata_title_size_large, R.dimen.article_metadata_summary_size_large, 3, 5),
    MEDIUM(R.dimen.article_metadata_image_height_medium, R.dimen.article_metadata_padding_medium,
        R.dimen.article_metadata_title_size_medium, R.dimen.article_metadata_summary_size_medium, 2, 4),
    SMALL(0, R.dimen.article_metadata_padding_small, R.dimen.article_metadata_title_size_small, 0, 3, 3),
    TINY(0, R.dimen.article_metadata_padding_tiny, R.dimen.article_metadata_title_size_tiny, 0, 2, 2);

    fun imageHeightRes() = imageHeight

    fun paddingRes() = padding

    fun titleTextSizeRes() = titleTextSize

    fun summaryTextSizeRes() = summaryTextSize

    fun maxLinesWithImage() = linesWithImage

    fun maxLinesWithoutImage() = linesWithoutImage

    companion object {
        operator fun get(size: ThumbnailSize): ArticleMetadataSize = valueOf(size.name)
    }
}
