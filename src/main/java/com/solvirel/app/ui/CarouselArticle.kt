/*
 * Fills an article list item with one Document's title, subtitle, metadata, optional thumbnail and
 * optional bookmark button, so a single view can be bound again and again. Each setArticle call
 * first clears what the last call left behind: it hides the bookmark and thumbnail and removes the
 * accessibility actions it had added. It then rebuilds the view. Whether the article has an image
 * decides both whether the thumbnail shows and how many lines the title and subtitle may use.
 * Subtitle ellipsizing is handed to EllipsizeUtils to run once layout is done. Accessibility
 * actions are added only when an experiment flag is on, and their ids are recorded so the next
 * reset can remove them.
 */
package com.solvirel.app.ui

import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.solvirel.api.models.Document
import com.solvirel.app.scranalytics.Scranalytics
import databinding.ArticleListItemBinding
import experiments.MobileExperiment
import app.view.util.hide
import app.view.util.setVisible
import res.R
import app.util3.DocUtils
import app.util3.EllipsizeUtils
import app.util3.IntSize
import app.carousel.ArticleVariants

/**
 * A view to show Article and its metadata
 */
class CarouselArticle @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : ConstraintLayout(context!!, attrs, defStyleAttr) {

    /**
     * Assigned once in init and never replaced, so every child view reference below goes through
     * this one inflated layout.
     */
    var binding: ArticleListItemBinding

    /**
     * Holds the ids returned by ViewCompat.addAccessibilityAction, so resetViews can remove
     * exactly those actions before setupAccessibility adds new ones; without this, rebinding the
     * view would stack duplicate actions.
     */
    private val accessibilityActionIds = mutableSetOf<Int>()

    init {
        // Passing this as the parent attaches the inflated children directly to this
        // ConstraintLayout.
        binding = ArticleListItemBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun setSubtitle(subtitle: String, maxTitleAndSubtitleLines: Int) {
        // Defers the fitting until the views are laid out, because line-based ellipsizing needs
        // measured widths; the title view is passed as well so both texts are fitted within the
        // single line budget.
        EllipsizeUtils.updateWhenLaidOut(
            binding.carouselArticleTitle,
            binding.carouselArticleSubtitle, subtitle, maxTitleAndSubtitleLines, this
        )
    }

    fun setArticle(article: Document, variantConfiguration: ArticleVariants.VariantConfiguration,
                   analyticsSource: LibraryItemSource?, showBookmark: Boolean) {
        // Must come first: it hides the thumbnail and bookmark and drops the previous
        // accessibility actions, and the branches below only show what this article needs.
        resetViews()
        binding.metadataView.setDocument(article)
        binding.metadataView.setInterestVisibility(false)
        binding.carouselArticleTitle.text = article.title
        binding.carouselArticleTitle.setVisible()
        // show the thumbnail only when the article has an image
        val maxTitleLines: Int
        // Example: an article with neither image kind uses maxLinesWithoutImage and keeps the
        // thumbnail hidden.
        if (article.hasRegularImage() || article.hasSquareImage()) {
            maxTitleLines = variantConfiguration.maxLinesWithImage
            binding.articleThumbnail.setVisible()
            binding.articleThumbnail.setDocument(article)
            binding.articleThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.articleThumbnail.setClickTarget(this)
        } else {
            maxTitleLines = variantConfiguration.maxLinesWithoutImage
            binding.articleThumbnail.hide()
        }
        // The bookmark needs both the flag and a non-null analytics source; with either missing,
        // it is hidden and the padding is set back to zero, because a reused view may still carry
        // the bookmark margin.
        if (showBookmark && analyticsSource != null) {
            binding.saveForLaterIv.setDocument(article, analyticsSource)
            // leave some room to avoid overlapping text with the bookmark button
            val bookmarkMargin = context.resources.getDimensionPixelOffset(R.dimen.bookmark_padding)
            binding.carouselArticleTitle.setPadding(0, 0, bookmarkMargin, 0)
            binding.carouselArticleSubtitle.setPadding(0, 0, bookmarkMargin, 0)
        } else {
            binding.saveForLaterIv.hide()
            binding.carouselArticleTitle.setPadding(0, 0, 0, 0)
            binding.carouselArticleSubtitle.setPadding(0, 0, 0, 0)
        }
        // A null short description becomes an empty subtitle rather than leaving the previous
        // article's text.
        setSubtitle(article.shortDescription ?: "", maxTitleLines)
        // Runs last, after resetViews has removed the old actions.
        setupAccessibility(article)
    }

    fun setThumbnailSize(size: IntSize) {
        binding.articleThumbnail.setThumbnailSize(size.width, size.height)
    }

    private fun setupAccessibility(doc: Document) {
        contentDescription = DocUtils.getReadingTimeText(doc)
        if (MobileExperiment.android_carousel_accessibility_actions.isEnabled()) {
            ViewCompat.addAccessibilityAction(
                this, context.getString(R.string.accessibility_action_open_article, doc.title)
            ) { _, _ -> onOpenActionClick() }.let {
                accessibilityActionIds.add(it)
            }
            // The label reflects the library state at bind time and stays fixed until the next
            // setArticle call.
            val saveResourceId = if (doc.isInLibrary) {
                R.string.accessibility_action_unsave
            } else {
                R.string.accessibility_action_save
            }
            ViewCompat.addAccessibilityAction(
                this,
                context.getString(saveResourceId, doc.title)
            ) { _, _ -> onSaveActionClick() }.let {
                accessibilityActionIds.add(it)
            }
        }
    }

    /**
     * Returning true reports the action as handled; performClick fires this view's own click
     * listener, just as a tap would.
     */
    private fun onOpenActionClick(): Boolean {
        Scranalytics.logEvent2("ACTIONS_ARTICLE_OPENED")
        performClick()
        return true
    }

    private fun onSaveActionClick(): Boolean {
        Scranalytics.logEvent2("ACTIONS_ARTICLE_SAVED")
        // Reuses the bookmark button's own click handling, so save and unsave behave the same as
        // tapping it.
        binding.saveForLaterIv.performClick()
        return true
    }

    /**
     * Title, subtitle and padding are not cleared here because setArticle always sets them again.
     */
    private fun resetViews() {
        binding.saveForLaterIv.hide()
        binding.articleThumbnail.hide()
        for (actionId in accessibilityActionIds) {
            ViewCompat.removeAccessibilityAction(this, actionId)
        }
        accessibilityActionIds.clear()
    }
}
