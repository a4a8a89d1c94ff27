/*
 * Builds the homepage hero carousel pages, one per document, inside a ViewPager. setData must be
 * called with the documents, the per-document extra strings and a page-view id before any page
 * exists, because getCount is zero until then. Each page is inflated in instantiateItem and styled
 * by document type. Its clicks launch the document through DocumentLauncher and log a
 * recommendation click under the stored page-view id. The inflated root view is also the page key,
 * so isViewFromObject and destroyItem work on that same view.
 */
package app.homepage.hero

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import app.access2.AccessStateMapper
import app.analytics.SolvirelAnalytics
import app.analytics.SolvirelAnalytics.LibraryAnalytics.LibraryItemSource
import app.databinding.DocumentListItemBinding
import app.layout.PageSizeMode
import app.resources.AppResourceIds
import app.resources.DrawableRes
import app.ui.model.ThumbnailViewModel
import app.util3.DisplayUtils
import app.view.util.ViewUtils
import com.solvirel.api.models.Document
import com.solvirel.api.models.Rating
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.DocumentLauncher
import com.solvirel.presentation.thumbnail.ThumbnailView
import java.util.UUID

class HeroPagerAdapter(private val fragment: Fragment) : PagerAdapter() {

    /**
     * Replaced as a whole by setData rather than edited in place; its size is the page count.
     */
    private var documents: MutableList<Document> = mutableListOf()
    /**
     * Keyed by the document's serverId as a string; each inner map may hold "tagline" and "color"
     * entries.
     */
    private var auxData = mapOf<String, Map<String, String>>()

    /**
     * Scoped to the owning fragment and created lazily on first use, so every page shares one
     * instance.
     */
    val viewModel: ThumbnailViewModel by fragment.viewModels()

    /**
     * Stays null until setData; the click handlers log analytics only when it is set.
     */
    private var pageViewId: UUID? = null

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The key returned by instantiateItem is the page view itself, so equality is the match.
        return view == obj
    }

    override fun getCount(): Int {
        return documents.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // Inflated without attaching; the view is added to the container below, once it is fully
        // bound.
        val binding = DocumentListItemBinding.inflate(LayoutInflater.from(container.context), container, false)
        val document = documents[position]

        // Both lookups give null when the document has no entry or the key is absent, and the code
        // below then falls back to defaults.
        val tagline = auxData[document.serverId.toString()]?.get("tagline")
        val color = auxData[document.serverId.toString()]?.get("color")

        // Tied to the fragment's view lifecycle, so updates stop when the fragment view is
        // destroyed.
        viewModel.observeThumbnail(document.serverId, fragment.viewLifecycleOwner, Observer { model -> binding.mThumbnail.model = model })

        binding.mThumbnail.apply {
            // Audiobooks and podcast series get a square cover; every other type keeps its own
            // proportions.
            aspectRatioType = if (document.isAudioBook || document.isPodcastSeries) PageSizeMode.SQUARE_FIXED_HEIGHT else PageSizeMode.CUSTOM_WIDTH_AND_HEIGHT
            onLongClickListener = object : ThumbnailView.OnThumbnailLongClickListener {
                override fun onThumbnailLongClick(thumbnail: ThumbnailView, id: Int) = viewModel.showThumbnailToast(id)
            }
            setOnClickListener { onCardClick(document, it) }
        }

        binding.mActionButton.setOnClickListener { onPlayClick(document, it) }
        binding.mContentLayout.setOnClickListener { onDetailsClick(document, it) }

        // Hidden by default; only the publication_issue branch shows it.
        binding.mTitleText.visibility = View.GONE

        // Picks button text, rating visibility and shadow drawables per type; an unknown type gets
        // the ebook label and the default shadows.
        when (document.documentType) {
            "podcast" -> {
                binding.mActionButton.text = container.context.getString(AppResourceIds.open_podcast)
                showShadow(binding.homepageHeroPodcastShadow, DrawableRes.hero_podcast_shadow)
            }
            "podcast_episode" -> {
                binding.mActionButton.text = container.context.getString(AppResourceIds.play_episode)
                showShadow(binding.homepageHeroShadowLeft, DrawableRes.hero_shadow_left)
                showShadow(binding.homepageHeroShadowRight, DrawableRes.hero_shadow_right)
                showShadow(binding.homepageHeroShadowBottom, DrawableRes.hero_shadow_bottom)
            }
            "book", "sheet_music" -> {
                binding.mActionButton.text = container.context.getString(AppResourceIds.open_ebook)
                // Books, sheet music and audiobooks show stars; other types leave the rating bar
                // as the layout defines it.
                bindRating(document.rating, binding.homepageHeroStarRatingAverage)
                showShadow(binding.homepageHeroShadowLeft, DrawableRes.hero_shadow_left)
                showShadow(binding.homepageHeroShadowRight, DrawableRes.hero_shadow_right)
                showShadow(binding.homepageHeroShadowBottom, DrawableRes.hero_shadow_bottom)
            }
            "audiobook" -> {
                binding.mActionButton.text = container.context.getString(AppResourceIds.play_episode)
                bindRating(document.rating, binding.homepageHeroStarRatingAverage)
                showShadow(binding.homepageHeroShadowLeft, DrawableRes.hero_shadow_left)
                showShadow(binding.homepageHeroShadowRight, DrawableRes.hero_shadow_right)
                showShadow(binding.homepageHeroShadowBottom, DrawableRes.hero_shadow_bottom)
            }
            "document" -> {
                binding.mActionButton.text = container.context.getString(AppResourceIds.open_ebook)
                // Plain documents and publication issues hide the thumbnail metadata.
                binding.mThumbnail.showMetadata = false
                showShadow(binding.homepageHeroShadowLeft, DrawableRes.hero_document_shadow_left)
                showShadow(binding.homepageHeroShadowRight, DrawableRes.hero_document_shadow_right)
                showShadow(binding.homepageHeroShadowBottom, DrawableRes.hero_document_shadow_bottom)
            }
            "publication_issue" -> {
                binding.mActionButton.text = container.context.getString(AppResourceIds.open_ebook)
                binding.mTitleText.visibility = View.VISIBLE
                binding.mTitleText.text = fragment.getString(AppResourceIds.publication_issue_title, document.title)
                binding.mThumbnail.showMetadata = false
                showShadow(binding.homepageHeroShadowLeft, DrawableRes.hero_shadow_left)
                showShadow(binding.homepageHeroShadowRight, DrawableRes.hero_shadow_right)
                showShadow(binding.homepageHeroShadowBottom, DrawableRes.hero_shadow_bottom)
            }
            else -> {
                binding.mActionButton.text = container.context.getString(AppResourceIds.open_ebook)
                showShadow(binding.homepageHeroShadowLeft, DrawableRes.hero_shadow_left)
                showShadow(binding.homepageHeroShadowRight, DrawableRes.hero_shadow_right)
                showShadow(binding.homepageHeroShadowBottom, DrawableRes.hero_shadow_bottom)
            }
        }

        binding.mSaveButton.setDocument(document, PLACEMENT)

        // Subtitle order is the auxData tagline, then the publisher name for issues, else the
        // title; an issue with no publisher gets a null subtitle.
        if (tagline != null) {
            binding.mSubtitleText.text = tagline
        } else {
            when (document.documentType) {
                "publication_issue" -> {
                    binding.mSubtitleText.text = document.publisher?.nameOrUsername
                }
                else -> {
                    binding.mSubtitleText.text = document.title
                }
            }
        }

        // Tinting is skipped in night mode. Color.parseColor throws IllegalArgumentException for
        // text it cannot parse, meaning anything other than a "#RRGGBB" or "#AARRGGBB" value or a
        // known color name.
        if (color != null && !DisplayUtils.isNightMode(SolvirelApp.getInstance())) {
            binding.mDividerView.setBackgroundColor(Color.parseColor(color))
        }

        // When no access state resolves, the label type passed is null.
        binding.mCatalogLabel.setLabelType(AccessStateMapper.resolvePlanAccessState(document.catalogTier, document.isUnlocked, document.isCanonical)?.labelType)

        container.addView(binding.root, 0)

        return binding.root
    }

    /**
     * Sets the shadow only in day mode; in night mode the view's visibility and image stay as the
     * layout defines them.
     */
    private fun showShadow(view: ImageView, resId: Int) {
        if (!DisplayUtils.isNightMode(view.context)) {
            view.visibility = View.VISIBLE
            view.setImageResource(resId)
        }
    }

    /**
     * Opens the document only when pageViewId is set. setData assigns pageViewId in the same call
     * that supplies the documents, so it is non-null whenever a page exists.
     */
    private fun onCardClick(document: Document, @Suppress("UNUSED_PARAMETER") view: View) {
        pageViewId?.let {
            openDocument(document, false)
            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(it, document.analyticsId)
        }
    }

    /**
     * The action button opens in direct-reading mode, unlike the card and details clicks.
     */
    private fun onPlayClick(document: Document, @Suppress("UNUSED_PARAMETER") view: View) {
        openDocument(document, true)
        pageViewId?.let {
            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(it, document.analyticsId)
        }
    }

    private fun onDetailsClick(document: Document, @Suppress("UNUSED_PARAMETER") view: View) {
        openDocument(document, false)
        pageViewId?.let {
            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(it, document.analyticsId)
        }
    }

    /**
     * The referrer "homepage_hero" is the same for every launch from these pages.
     */
    private fun openDocument(document: Document, directReading: Boolean) {
        DocumentLauncher.Builder.create(fragment.requireActivity())
            .setDocument(document)
            .setTitle(document.title)
            .setReferrer("homepage_hero")
            .setDirectReading(directReading)
            .open()
    }

    /**
     * A null rating leaves the bar untouched. The bar shows only with at least one rating and an
     * average of 4 or more: 12 ratings averaging 3.9 hide it, while 12 averaging 4.2 show 4.2
     * stars.
     */
    private fun bindRating(rating: Rating?, ratingBar: RatingBar) {
        rating?.let {
            if (it.ratingsCount <= 0 || it.averageRating < 4) {
                ViewUtils.hide(ratingBar)
            } else {
                ViewUtils.setVisible(ratingBar)
                ratingBar.rating = it.averageRating
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView(view as View)
    }

    /**
     * Accepts data only while documents is empty. A first call with an empty list does not block
     * the next call. Once a non-empty list is stored, later documents, auxData and pageViewId are
     * all ignored.
     */
    fun setData(documents: List<Document>, auxData: Map<String, Map<String, String>>, pageViewId: UUID) {
        // Data is only taken once; later calls are ignored
        if (this.documents.isNotEmpty()) {
            return
        }

        // Copied into a new list, so later changes to the caller's list do not reach the pager.
        this.documents = documents.toMutableList()
        this.auxData = auxData
        this.pageViewId = pageViewId
    }

    companion object {
        /**
         * Passed to the save button as the library source for saves made from these pages.
         */
        private val PLACEMENT: LibraryItemSource = LibraryItemSource.homepage_hero
    }
}
