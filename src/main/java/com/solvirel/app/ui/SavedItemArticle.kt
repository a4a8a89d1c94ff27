/*
 * Binds one saved article into a row: the publisher icon and name, title, subtitle, reading time,
 * thumbnail and access header. setArticle is the entry point for each bind. It first removes the
 * accessibility actions added by the previous bind, so a reused row keeps no stale actions.
 * Listeners given to the row are forwarded to child views: the row click also goes to the
 * thumbnail, the unsave listener to the sub-header save button, and the long click to the
 * thumbnail. The accessibility actions replay those same clicks.
 */
package com.solvirel.app.ui

import app.access2.AccessStateMapper
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.discover_modules.ModulesNavigator
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.presentation.modules.document_list_item.DocumentHeader
import com.solvirel.presentation.thumbnail.ThumbnailView
import com.squareup.picasso.Callback
import databinding.DocumentItemBinding
import experiments.MobileExperiment
import app.view.util.hide
import app.adapter.ImageCache
import app.mapping.findMatchingBrand
import app.model.Brand
import app.model.PlanTier
import app.resources.AppResourceIds
import app.resources.DimenRes
import app.resources.IntegerIds
import app.documents.ThumbnailModel
import app.util3.DocUtils
import app.util3.ImageUtils
import app.util3.ProfileNavigator

class SavedItemArticle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stored so that the getters can return what was set, while the child views hold the same
     * instances.
     */
    private var thumbnailLongClickListener: ThumbnailView.OnThumbnailLongClickListener? = null
    private var unsaveClickListener: OnClickListener? = null
    /**
     * Holds the ids returned by addAccessibilityAction, so that the next setArticle can remove
     * exactly those actions.
     */
    private val accessibilityActionIds = mutableSetOf<Int>()

    /**
     * Inflated and attached to this row at construction, so every child exists before any setter
     * is called.
     */
    var binding: DocumentItemBinding = DocumentItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // Thumbnail taps reach the same listener, wrapped because the thumbnail uses its own click
        // interface.
        binding.thumbnail.onClickListener = ListenerWrapper(listener)
    }

    private fun clearAccessibilityActions() {
        for (actionId in accessibilityActionIds) {
            ViewCompat.removeAccessibilityAction(this, actionId)
        }
        // Cleared after removal so that the same ids are not removed again on the next bind.
        accessibilityActionIds.clear()

        val header = binding.header
        // The header is hidden on every bind, and setupHeader then sets its type for the new
        // article.
        header.hide()
    }

    private fun setUpPublisherIcon(publisher: UserLegacy) {
        binding.icon.setContentDescription(publisher.name)
        binding.icon.visibility = View.VISIBLE

        // The same pixel size is used for width and height, and the image is requested cropped.
        val size = resources.getDimensionPixelSize(DimenRes.publisher_icon_size)
        val imageUrl = ImageUtils.profileImageUrl(
            publisher.serverId, size, size, publisher.imageServerTypeName,
            ImageUtils.CropMode.CROPPED,
        )

        ImageCache.picasso
            .load(imageUrl)
            .into(binding.icon, object : Callback {
                override fun onSuccess() = Unit
                // If the image fails to load, the icon is hidden instead of left blank.
                override fun onError(e: Exception) {
                    binding.icon.visibility = View.GONE
                }
            })

        binding.icon.setOnClickListener { onPublisherClicked(publisher) }
    }

    private fun onPublisherClicked(publisher: UserLegacy) {
        // Both paths cast the context to Activity, so the row must be hosted in an Activity.
        // Publication-type contributors open modules, and everyone else opens a profile.
        if (publisher.isPrimaryContributionTypePublication) {
            ModulesNavigator.openModulesWithFlag(context as Activity, false, publisher.serverId)
        } else {
            ProfileNavigator.openProfile(context as Activity, publisher)
        }
    }

    fun setArticle(article: Document) {
        clearAccessibilityActions()
        val publisher = article.getPublisher()

        if (publisher != null) {
            setUpPublisherIcon(publisher)
            binding.savedArticlePublisherName.text = publisher.nameOrUsername
        } else {
            binding.icon.visibility = hiddenVisibility
            // Clearing the listener keeps a reused row from opening the previous publisher.
            binding.icon.setOnClickListener(null)
            binding.savedArticlePublisherName.text = ""
        }

        binding.savedArticleTitle.text = article.getTitle()
        binding.savedArticleSubtitle.text = article.getShortDescription()

        binding.subHeader.readingTimeText.text = DocUtils.getShortReadingTime(resources, article)

        // Either image kind shows the thumbnail. The subtitle's line limit comes from a different
        // integer resource in each case.
        if (article.hasRegularImage() || article.hasSquareImage()) {
            binding.thumbnail.visibility = View.VISIBLE
            binding.thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.savedArticleSubtitle.maxLines = resources.getInteger(IntegerIds.subtitle_max_lines_with_image)
        } else {
            binding.thumbnail.visibility = View.GONE
            binding.savedArticleSubtitle.maxLines = resources.getInteger(IntegerIds.subtitle_max_lines_without_image)
        }

        setupAccessibility(article)
        setupHeader(article)
    }

    private fun setupAccessibility(article: Document) {
        // Actions are added only while the experiment is enabled, and each returned id is recorded
        // for removal.
        if (MobileExperiment.android_carousel_accessibility_actions.isEnabled) {
            ViewCompat.addAccessibilityAction(
                this,
                context.getString(AppResourceIds.accessibility_action_open, article.getTitle()),
                ::onOpenActionClicked,
            ).also { accessibilityActionIds.add(it) }

            ViewCompat.addAccessibilityAction(
                this,
                context.getString(AppResourceIds.accessibility_action_save, article.getTitle()),
                ::onSaveActionClicked,
            ).also { accessibilityActionIds.add(it) }
        }
    }

    private fun onOpenActionClicked(view: View, args: AccessibilityViewCommand.CommandArguments?): Boolean {
        Scranalytics.logEvent2("ACTIONS_ARTICLE_OPENED")
        // Performs the row's own click, so it does whatever setOnClickListener installed.
        // Returning true reports the action as handled.
        performClick()
        return true
    }

    private fun onSaveActionClicked(view: View, args: AccessibilityViewCommand.CommandArguments?): Boolean {
        Scranalytics.logEvent2("ACTIONS_ARTICLE_SAVED")
        // Clicks the sub-header save button, which runs the listener from
        // setOnUnsaveClickListener.
        binding.subHeader.saveButton.performClick()
        return true
    }

    private fun setupHeader(document: Document) {
        // The brand comes from the build flavor and is then matched against the document's brands.
        val brand = Brand.fromCode(BuildConfig.getBrandFlavor().value)
        binding.header.setHeaderType(
            AccessStateMapper.resolveCarouselState(
                brand = document.findMatchingBrand(brand),
                activePlanTier = PlanTier.fromValue(document.getCatalogTier()),
                isUnlocked = document.isUnlocked(),
                isCanonical = document.isCanonical(),
                typeLabel = DocUtils.getDocumentTypeLabel(document, false),
            ),
        )
    }

    fun setThumbnailModel(model: ThumbnailModel?) {
        // Null is passed straight through to the thumbnail.
        binding.thumbnail.model = model
    }

    fun getTitle(): TextView {
        return binding.savedArticleTitle
    }

    fun getSubtitle(): TextView {
        return binding.savedArticleSubtitle
    }

    val publisherName: TextView
        get() = binding.savedArticlePublisherName

    fun getHeader(): DocumentHeader {
        return binding.header
    }

    fun getOnUnsaveClickListener(): OnClickListener? {
        return unsaveClickListener
    }

    fun setOnUnsaveClickListener(unsaveClickListener: OnClickListener?) {
        this.unsaveClickListener = unsaveClickListener
        // The save button in the sub-header is the one that carries the unsave listener.
        binding.subHeader.saveButton.setOnClickListener(unsaveClickListener)
    }

    fun getOnThumbnailLongClickListener(): ThumbnailView.OnThumbnailLongClickListener? {
        return thumbnailLongClickListener
    }

    fun setOnThumbnailLongClickListener(thumbnailLongClickListener: ThumbnailView.OnThumbnailLongClickListener?) {
        this.thumbnailLongClickListener = thumbnailLongClickListener
        binding.thumbnail.onLongClickListener = thumbnailLongClickListener
    }

    private class ListenerWrapper internal constructor(private val listener: OnClickListener?) : ThumbnailView.OnThumbnailClickListener {
        /**
         * A null listener is ignored. Otherwise the thumbnail view, not the row, is passed as the
         * clicked view.
         */
        override fun onThumbnailClick(view: ThumbnailView) {
            if (listener != null) {
                listener.onClick(view)
            }
        }
    }

    private companion object {
        const val hiddenVisibility = View.GONE
    }
}
