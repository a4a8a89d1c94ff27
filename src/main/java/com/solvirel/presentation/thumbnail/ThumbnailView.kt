/*
 * Renders one catalog tile for a ThumbnailModel: a sized frame holding the cover image, a title
 * and author placeholder, a border and shadows, a document-type badge, a restriction badge, and
 * either book or article metadata. Each display option is a property whose setter stores the value
 * and, once attrsLoaded is true, reruns only the update functions that depend on it. Assigning
 * model reruns all of them through refreshAll. The constructors size the frame and then read XML
 * attributes while attrsLoaded is still false, so attribute values are stored without side effects
 * and show on the next refresh. Image loading goes through imageSource, which picks the source
 * kind and requested pixel size, and imageConfig, which wraps that in a request whose success
 * callback hides the placeholder text and redraws the shadows.
 */
package com.solvirel.presentation.thumbnail

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import app.util3.DisplayUtils
import app.util3.EllipsizeUtils
import app.util3.ImageRequest
import app.util3.ImageUtils
import app.util3.UiUtils
import databinding.ThumbnailViewBinding
import app.documents.AvailabilityState
import app.documents.ContentLayout
import app.documents.ContributorRole
import app.documents.CornerStyle
import app.documents.GroupingType
import app.documents.ImageCrop
import app.documents.PageLayout
import app.documents.PreviewType
import app.documents.ProductType
import app.documents.ThumbnailModel
import app.imageloading.ImageLoadCallback
import app.adapter.ImageCache
import app.layout.PageSizeMode
import app.layout.ThumbnailShapeUtils
import app.injection2.Log
import app.resources.AppResourceIds
import resources.DimenRes
import app.resources.DrawableRes
import resources.PluralsRes
import app.resources.ResourceIds
import app.resources.StyleableRes
import app.resid.ColorRes
import theme.ThemeDimenRes
import app.extensions.getFloatValue

class ThumbnailView : ConstraintLayout {
    /**
     * Property initializers run after the super constructor and before each secondary constructor
     * body, so the layout is already inflated into this view and binding is usable when
     * updateSizing and readAttributes run.
     */
    internal val binding: ThumbnailViewBinding = ThumbnailViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read once at construction. The same factor shapes both the placeholder background in
     * updateBorder and the loaded image through the transformation built in imageConfig.
     */
    val backgroundShapeCurveFactor = context.resources.getFloatValue(DimenRes.thumbnailCurveFactor)

    // No image loader in the layout editor
    var picasso: Picasso? = if (isInEditMode) null else ImageCache.getInstance()
    private val shapeHelper: ThumbnailShapeUtils = ThumbnailShapeUtils

    /**
     * The setter has no equality check, so assigning the same model again still redraws
     * everything. It is also the only setter that refreshes without waiting for attrsLoaded.
     */
    var model: ThumbnailModel? = null
        set(value) {
            field = value
            refreshAll()
        }

    /**
     * The getter combines the stored flag with the model. Metadata counts as hidden when
     * metadataType is NONE. With no model the comparison against null is true, so the stored flag
     * alone decides. The setter compares against the stored flag, not the getter.
     */
    var showMetadata: Boolean = true
        get() = field && model?.metadataType != PageLayout.NONE
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateMetadata()
                }
            }
        }

    /**
     * Because the getter is false for a NONE badge type, updateDocumentTypeBadge never reaches its
     * when with NONE.
     */
    var showDocumentTypeBadge: Boolean = true
        get() = field && model?.badgeType != PreviewType.NONE
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateDocumentTypeBadge()
                }
            }
        }

    /**
     * showRestrictions is false for NONE and AVAILABLE_SOON, and showThrottled is true only for
     * AVAILABLE_SOON, so the two never hold together for one model. With no model, showThrottled
     * is false while showRestrictions returns the stored flag.
     */
    var showRestrictions: Boolean = true
        get() = field && model?.restrictionType != AvailabilityState.NONE && model?.restrictionType != AvailabilityState.AVAILABLE_SOON
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateRestrictionBadge()
                }
            }
        }

    /**
     * Both this setter and showRestrictions rerun updateRestrictionBadge, which re-evaluates both
     * getters.
     */
    var showThrottled: Boolean = true
        get() = field && model?.restrictionType == AvailabilityState.AVAILABLE_SOON
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateRestrictionBadge()
                }
            }
        }

    var showPlaceholder: Boolean = true
        set(value) {
            if (value != field) {
                field = value

                if (attrsLoaded) {
                    updateTitleAndAuthor()
                }
            }
        }

    /**
     * The border feeds both the placeholder background and the image transformation, so both
     * updateBorder and updateImage rerun.
     */
    var showBorder: Boolean = true
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateBorder()
                    updateImage()
                }
            }
        }

    /**
     * Shadows are off by default. Besides this setter, updateShadowLayout also runs after every
     * successful image load, from the callback in imageConfig.
     */
    var showShadow: Boolean = false
        set(value) {
            if (value != field) {
                field = value

                if (attrsLoaded) {
                    updateShadowLayout()
                }
            }
        }

    /**
     * The flag is read when imageConfig builds the request, so changing it reloads the image.
     */
    var useCachedImageWhenLoadingFailed: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateImage()
                }
            }
        }

    /**
     * Null means no explicit value, and the aspectRatioType getter then derives one from the
     * model's imageRatioType.
     */
    private var aspectRatioOverride: PageSizeMode? = null

    // Aspect ratio type, falling back to one based on the model's image ratio type
    var aspectRatioType: PageSizeMode?
        // Return an explicit aspect ratio if it's been set
        get() = aspectRatioOverride ?: computeAspectRatioType()
        // Only refresh when the value changes
        set(value) {
            // The comparison is against the stored override. Setting a value equal to the computed
            // fallback still stores it and pins the mode against later model changes. Setting null
            // returns to the computed value.
            if (value != aspectRatioOverride) {
                aspectRatioOverride = value
                if (attrsLoaded) {
                    // The mode decides the frame size and, through imageSource, the requested
                    // image dimensions, so the layout, the image and the badge are all refreshed.
                    updateLayoutParams()
                    updateImage()
                    updateDocumentTypeBadge()
                }
            }
        }

    // Scale type, falling back to one based on the content type
    private var scaleTypeOverride: ImageView.ScaleType? = null
    var scaleType: ImageView.ScaleType?
        get() = scaleTypeOverride ?: computeScaleType()
        set(value) {
            // Setting null drops the override and returns to computeScaleType. readAttributes does
            // this when the XML enum index is out of range.
            if (value != scaleTypeOverride) {
                scaleTypeOverride = value
                if (attrsLoaded) {
                    updateImage()
                }
            }
        }

    // Crop mode, falling back to one based on the content type
    private var sizingOverride: ImageUtils.CropMode? = null
    /**
     * The crop mode only reaches document sources, where imageSource passes it to
     * StretchedImageSource.
     */
    var sizing: ImageUtils.CropMode?
        get() = sizingOverride ?: computeSizing()
        set(value) {
            if (value != sizingOverride) {
                sizingOverride = value
                if (attrsLoaded) {
                    updateImage()
                }
            }
        }

    private var shapeOverride: CornerStyle? = null
    /**
     * The override wins over the model's shape for the border and the image transformation.
     * updateShadowLayout still follows only the model's backgroundShape.
     */
    var shape: CornerStyle?
        // Get an explicit shape override if it's been set, otherwise fall back to the model
        get() = shapeOverride ?: model?.backgroundShape
        // Set the shape override
        set(value) {
            if (value != shapeOverride) {
                shapeOverride = value
                if (attrsLoaded) {
                    updateBorder()
                    updateImage()
                }
            }
        }

    /**
     * Set when the view is created and updated whenever these parameters are changed:
     * [aspectRatioType], [thumbnailWidth], [thumbnailHeight]
     */
    private var computedWidth: Int = 0
    /**
     * Only updateLayoutParams writes these. updateBorder reads computedWidth to shape the
     * placeholder, so the layout must be computed first.
     */
    private var computedHeight: Int = 0

    /**
     * One value is applied to both the start and end margins of this view's own layout params.
     * verticalMargin likewise sets both top and bottom.
     */
    var horizontalMargin: Int = 0
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateMargins()
                }
            }
        }

    var verticalMargin: Int = 0
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateMargins()
                }
            }
        }

    /**
     * Defaults to the portraitGridWidth dimension. The width also selects thumbnailSize, which
     * drives the restriction badge threshold, the badge text size and the article metadata sizes.
     * That is why metadata and restriction badges refresh here.
     */
    var thumbnailWidth = resources.getDimensionPixelSize(DimenRes.portraitGridWidth)
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateLayoutParams()
                    updateBorder()
                    updateMetadata()
                    updateRestrictionBadge()
                }
            }
        }

    /**
     * Defaults to the portraitGridHeight dimension. Besides the frame size, imageSource compares
     * it with thumbnailWidth to choose portrait or landscape request dimensions.
     */
    var thumbnailHeight = resources.getDimensionPixelSize(DimenRes.portraitGridHeight)
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateLayoutParams()
                    updateDocumentTypeBadge()
                }
            }
        }

    /**
     * Width divided by height, used only by the PORTRAIT_FIXED_* modes. For example, a fixed
     * height of 200 px gives a width of (200 × 0.74).toInt() = 148.
     */
    var aspectRatio: Float = 0.74f
        set(value) {
            if (value != field) {
                field = value
                if (attrsLoaded) {
                    updateLayoutParams()
                }
            }
        }

    interface OnThumbnailClickListener {
        fun onThumbnailClick(thumbnail: ThumbnailView)
    }

    interface OnThumbnailLongClickListener {
        /**
         * The id passed is the docId, userId or collectionId of the model's source, chosen in
         * dispatchLongClick.
         */
        fun onThumbnailLongClick(thumbnail: ThumbnailView, id: Int)
    }

    /**
     * Click listener for the thumbnail
     */
    var onClickListener: OnThumbnailClickListener? = null
        set(value) {
            field = value
            // The lambda captures the new value. Assigning null still installs a handler, which
            // forwards to no listener, and setOnClickListener marks the view clickable.
            setOnClickListener { v -> dispatchClick(value, this, v) }
        }

    var onLongClickListener: OnThumbnailLongClickListener? = null
        set(value) {
            field = value
            // dispatchLongClick always returns true, so every long press is consumed even when
            // there is no model or listener.
            setOnLongClickListener {
                dispatchLongClick(this,
                        value,
                        it)
            }
        }

    interface OnThumbnailLoadListener

    var onLoadListener: OnThumbnailLoadListener?
        get() = null
        set(value) {}


    /**
     * False while readAttributes runs, so the setters it triggers only store values. It becomes
     * true at the end of readAttributes, and from then on every setter change triggers its partial
     * refresh.
     */
    var attrsLoaded = false

    // Constructors
    constructor(context: Context) : super(context) {
        // With no AttributeSet, readAttributes still resolves ThumbnailView values from the theme
        // with default style 0.
        updateSizing()
        readAttributes()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        updateSizing()
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        updateSizing()
        readAttributes(attrs, defStyleAttr)
    }

    /**
     * Reads the attributes and sets up the thumbnail accordingly
     * @param attrs The attributes
     * @param defStyle The style ID
     */
    private fun readAttributes(attrs: AttributeSet? = null, defStyle: Int = 0) {
        // Load the styles attributes
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableRes.ThumbnailView, defStyle, 0)

        // Override the default show details
        if (typedArray.hasValue(StyleableRes.ThumbnailView_showMetadata)) {
            // Each boolean attribute is applied only when present, with the current getter value
            // as the fallback, so absent attributes keep the property defaults.
            showMetadata = typedArray.getBoolean(StyleableRes.ThumbnailView_showMetadata, showMetadata)
        }

        if (typedArray.hasValue(StyleableRes.ThumbnailView_showPlaceholder)) {
            showPlaceholder = typedArray.getBoolean(StyleableRes.ThumbnailView_showPlaceholder, showPlaceholder)
        }

        if (typedArray.hasValue(StyleableRes.ThumbnailView_showRestrictions)) {
            showRestrictions = typedArray.getBoolean(StyleableRes.ThumbnailView_showRestrictions, showRestrictions)
        }

        if (typedArray.hasValue(StyleableRes.ThumbnailView_showThrottled)) {
            showThrottled = typedArray.getBoolean(StyleableRes.ThumbnailView_showThrottled, showThrottled)
        }

        // Override the default show document type badge
        if (typedArray.hasValue(StyleableRes.ThumbnailView_showDocumentTypeBadge)) {
            showDocumentTypeBadge = typedArray.getBoolean(StyleableRes.ThumbnailView_showDocumentTypeBadge, showDocumentTypeBadge)
        }

        // Override whether the cached image is used when loading fails
        if (typedArray.hasValue(StyleableRes.ThumbnailView_useCachedImageWhenLoadingFailed)) {
            useCachedImageWhenLoadingFailed = typedArray.getBoolean(StyleableRes.ThumbnailView_useCachedImageWhenLoadingFailed, useCachedImageWhenLoadingFailed)
        }

        // Override the scale type
        if (typedArray.hasValue(StyleableRes.ThumbnailView_scaleType)) {
            // getInt falls back to -1 and getOrNull maps -1 or any out-of-range index to null,
            // which clears the override instead of throwing.
            scaleType = ImageView.ScaleType.values().getOrNull(typedArray.getInt(StyleableRes.ThumbnailView_scaleType, -1))
        }

        // Override the sizing type
        if (typedArray.hasValue(StyleableRes.ThumbnailView_sizing)) {
            sizing = ImageUtils.CropMode.values().getOrNull(typedArray.getInt(StyleableRes.ThumbnailView_sizing, -1))
        }

        // Show or hide the border
        if (typedArray.hasValue(StyleableRes.ThumbnailView_showBorder)) {
            showBorder = typedArray.getBoolean(StyleableRes.ThumbnailView_showBorder, showBorder)
        }

        // Show or hide the shadow
        if (typedArray.hasValue(StyleableRes.ThumbnailView_showShadow)) {
            showShadow = typedArray.getBoolean(StyleableRes.ThumbnailView_showShadow, showShadow)
        }

        // Override the thumbnail width
        if (typedArray.hasValue(StyleableRes.ThumbnailView_thumbnailWidth)) {
            thumbnailWidth = typedArray.getDimensionPixelSize(StyleableRes.ThumbnailView_thumbnailWidth, thumbnailWidth)
        }

        // Override the thumbnail height
        if (typedArray.hasValue(StyleableRes.ThumbnailView_thumbnailHeight)) {
            thumbnailHeight = typedArray.getDimensionPixelSize(StyleableRes.ThumbnailView_thumbnailHeight, thumbnailHeight)
        }

        // Override the aspect ratio type
        if (typedArray.hasValue(StyleableRes.ThumbnailView_aspectRatioType)) {
            // The same index-to-enum mapping as scaleType applies. A null result leaves
            // aspectRatioType computed from the model.
            aspectRatioType = PageSizeMode.values().getOrNull(typedArray.getInt(StyleableRes.ThumbnailView_aspectRatioType, -1))
        }

        // Override horizontal margins
        if (typedArray.hasValue(StyleableRes.ThumbnailView_horizontalMargin)) {
            horizontalMargin = typedArray.getDimensionPixelOffset(StyleableRes.ThumbnailView_horizontalMargin, horizontalMargin)
        }

        // Override vertical margins
        if (typedArray.hasValue(StyleableRes.ThumbnailView_verticalMargin)) {
            verticalMargin = typedArray.getDimensionPixelOffset(StyleableRes.ThumbnailView_verticalMargin, verticalMargin)
        }

        // Override the shape
        if (typedArray.hasValue(StyleableRes.ThumbnailView_shape)) {
            shape = CornerStyle.values().getOrNull(typedArray.getInt(StyleableRes.ThumbnailView_shape, 0))
        }

        // Override the aspect ratio
        if (typedArray.hasValue(StyleableRes.ThumbnailView_aspectRatio)) {
            // The 0.74 fallback matches the property's default, so a missing value leaves the
            // ratio unchanged.
            aspectRatio = typedArray.getFloat(StyleableRes.ThumbnailView_aspectRatio, 0.74f)
        }

        // Close the attributes
        typedArray.recycle()
        // No refresh is triggered here. Values read from attributes reach the views on the next
        // model assignment or setter change.
        attrsLoaded = true
    }

    /**
     * With a model, the listener receives the id matching the source kind. Without a model,
     * nothing is dispatched, but true is still returned.
     */
    private fun dispatchLongClick(thumbnail: ThumbnailView, listeners: OnThumbnailLongClickListener?, view: View): Boolean {
        thumbnail.model?.let {
            // The when is exhaustive over ThumbnailModel.Source, so adding a source kind requires
            // a branch here and in imageSource.
            val id = when (val source = it.source) {
                is ThumbnailModel.Source.Document -> source.docId
                is ThumbnailModel.Source.Contributor -> source.userId
                is ThumbnailModel.Source.Collection -> source.collectionId
            }
            listeners?.onThumbnailLongClick(thumbnail, id)
        }
        return true
    }

    private fun dispatchClick(listener: OnThumbnailClickListener?, thumbnail: ThumbnailView, view: View) {
        listener?.onThumbnailClick(thumbnail)
    }

    /**
     * Sets the shadow image depending on the night mode status
     *
     * @param view The view to apply the image to
     * @param resource The resource of the image
     */
    private fun setShadowImage(view: ImageView, resource: Int) {
        // In night mode the shadow keeps its space but is not drawn
        if (!DisplayUtils.isNightMode(view.context)) {
            // In day mode, the shadow is visible when showShadow is on and removed from layout
            // when it is off.
            view.visibility = if(showShadow) View.VISIBLE else View.GONE
        } else {
            view.visibility = if(showShadow) View.INVISIBLE else View.GONE
        }

        // Set the resource of the image
        view.setImageResource(resource)
    }


    /**
     * Hides the article metadata layout and cancels pending loads into its two image views. This
     * keeps a late article load from filling a tile that now shows book metadata or none.
     */
    private fun clearThumbnailImages() {
        UiUtils.setVisibilityRecursive(binding.firstLayout, View.GONE)
        picasso?.cancelRequest(binding.firstImage)
        picasso?.cancelRequest(binding.secondImage)
    }

    /**
     * Hides the book metadata group. bindArticleMetadata calls this, and bindBookMetadata calls
     * clearThumbnailImages, so only one metadata group is visible at a time.
     */
    private fun hideMetadataGroup() {
        UiUtils.setVisibilityRecursive(binding.actionLayout, View.GONE)
    }

    /**
     * Every ProductType maps to one string resource, so each badge gets a spoken description.
     */
    private fun getContentDescriptionText(contentDescription: ProductType): String {
        return context.getString(
                when (contentDescription) {
                    ProductType.BOOK_SERIES -> AppResourceIds.contentDescriptionBookSeries
                    ProductType.BOOK -> AppResourceIds.contentDescriptionBook
                    ProductType.AUDIOBOOK_SERIES -> AppResourceIds.contentDescriptionAudiobookSeries
                    ProductType.AUDIOBOOK -> AppResourceIds.contentDescriptionAudiobook
                    ProductType.SHEET_MUSIC -> AppResourceIds.contentDescriptionSheetMusic
                    ProductType.ISSUE -> AppResourceIds.contentDescriptionIssue
                    ProductType.PODCAST -> AppResourceIds.contentDescriptionPodcast
                    ProductType.DEFAULT -> AppResourceIds.contentDescriptionDefault
                })
    }
    /**
     * NONE maps to resource id 0. Both badge binders pass the result straight to the image or
     * background setter.
     */
    private fun getBadgeIconRes(icon: GroupingType) =
            when (icon) {
                GroupingType.SERIES -> DrawableRes.iconSeries
                GroupingType.BOOK -> DrawableRes.iconBook
                GroupingType.AUDIOBOOK -> DrawableRes.iconAudiobook
                GroupingType.SONGBOOK -> DrawableRes.iconSongbook
                GroupingType.NONE -> 0
            }

    /**
     * Looked up again from the current thumbnailSize on each access, so it follows thumbnailWidth
     * changes.
     */
    private val articleMetadataSize get() = ArticleMetadataSize[thumbnailSize]

    /**
     * Fills the article layout from the model: an optional image, the title in dateText, the
     * summary in authorText, the reading time in subtitleText, and the publisher as text in
     * titleText or as a logo in secondImage. It returns without changes when there is no model.
     */
    private fun bindArticleMetadata() {
        val thumbnailModel = model ?: return

        UiUtils.setVisibilityRecursive(binding.firstLayout, View.VISIBLE)
        hideMetadataGroup()
        binding.firstLayout.setBackgroundResource(DrawableRes.articleMetadataBackground)

        val metadataSize = articleMetadataSize
        // An image is shown only if the model has one, the size class defines an image height
        // resource, and that dimension is positive. Any failing condition hides firstImage and
        // cancels its load.
        val hasArticleImage = thumbnailModel.hasImage && metadataSize.imageHeightRes() != 0 && resources.getDimensionPixelSize(metadataSize.imageHeightRes()) > 0
        val padding = resources.getDimensionPixelOffset(metadataSize.paddingRes())

        val leftPadding = binding.firstLayout.paddingLeft
        val rightPadding = binding.firstLayout.paddingRight
        // With an image, the top padding is dropped so the image sits flush with the top edge. The
        // bottom padding always applies.
        val topPadding = if (hasArticleImage) 0 else padding
        val bottomPadding = padding

        binding.firstLayout.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)

        // IMAGE
        if (hasArticleImage) {
            binding.firstImage.visibility = View.VISIBLE
            val layoutParams = binding.firstImage.layoutParams as ViewGroup.MarginLayoutParams
            // The image height comes from the size class, and its bottom margin repeats the
            // padding to separate it from the title.
            layoutParams.height = resources.getDimensionPixelSize(metadataSize.imageHeightRes())
            layoutParams.bottomMargin = padding
            // The whole request is built only to read its URL. The URL is null without a model.
            val imageUrl = imageConfig?.source?.url
            picasso?.load(imageUrl)?.into(binding.firstImage)
        } else {
            binding.firstImage.visibility = View.GONE
            picasso?.cancelRequest(binding.firstImage)
        }

        // TITLE
        binding.dateText.text = thumbnailModel.title
        binding.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(metadataSize.titleTextSizeRes()))
        // Fewer title lines are allowed when an image takes up the tile's height.
        binding.dateText.maxLines = if (hasArticleImage) metadataSize.maxLinesWithImage() else metadataSize.maxLinesWithoutImage()

        // SHORT DESCRIPTION
        if (metadataSize.summaryTextSizeRes() > 0) {
            // The summary is shown only when the size class gives it a positive text size.
            // Otherwise the summary view is removed from layout.
            binding.authorText.visibility = View.VISIBLE
            binding.authorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(metadataSize.summaryTextSizeRes()))
            // truncateText receives the title view and its maxLines together with the summary text
            // and the summary view.
            EllipsizeUtils.truncateText(binding.dateText, binding.authorText, thumbnailModel.shortDescription, binding.dateText.maxLines)
        } else {
            binding.authorText.visibility = View.GONE
        }

        // READING TIME
        binding.subtitleText.text = resources.getQuantityString(PluralsRes.readingTimeMinutes, thumbnailModel.readingTimeMinutes, thumbnailModel.readingTimeMinutes)

        // PUBLISHER
        if (thumbnailModel.publisher != null) {
            // The publisher name is set at the same text size as the title. It is hidden when the
            // model has no publisher.
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = thumbnailModel.publisher
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(metadataSize.titleTextSizeRes()))
        } else {
            binding.titleText.visibility = View.GONE
        }

        // LOGO
        if (thumbnailModel.publisherId != null) {
            // The logo stays hidden until it loads. On success it replaces the publisher text. On
            // error nothing changes, so the text fallback remains.
            binding.secondImage.visibility = View.GONE
            binding.secondImage.contentDescription = thumbnailModel.publisher
            val layoutHeight = binding.secondImage.layoutParams.height
            // The logo URL asks for width 0 and the view's layout height, with FIT cropping.
            val url = ImageUtils.buildUrl("publication_full", thumbnailModel.publisherId ?: return, 0, layoutHeight, ImageUtils.CropMode.FIT)
            picasso?.load(url)?.into(binding.secondImage, object : ImageLoadCallback {
                override fun onSuccess() {
                    binding.secondImage.visibility = View.VISIBLE
                    binding.titleText.visibility = View.GONE
                }

                override fun onError(e: Exception) {}
            })

        } else {
            picasso?.cancelRequest(binding.secondImage)
            binding.secondImage.visibility = View.GONE
        }
    }

    /**
     * Shows the title and author placeholder over the thumbnail
     */
    private fun updateTitleAndAuthor(){
        // The placeholder shows the title and, for AUTHOR_OR_PUBLISHER models only, the author.
        // The imageConfig success callback hides it again once a cover loads.
        if(showPlaceholder){
            model?.let {

                binding.detailLayout.visibility = View.VISIBLE
                binding.extraText.text = it.title

                // Calculate the position of the detail layout
                val layoutParams = binding.detailLayout.layoutParams as FrameLayout.LayoutParams
                // With an author line, the block is pinned to the top. A title alone sits at the
                // bottom.
                when (it.authorType) {
                    ContributorRole.AUTHOR_OR_PUBLISHER -> {
                        binding.summaryText.visibility = View.VISIBLE
                        binding.summaryText.text = it.author
                        layoutParams.gravity = Gravity.TOP
                    }
                    else -> {
                        binding.summaryText.visibility = View.GONE
                        layoutParams.gravity = Gravity.BOTTOM
                    }
                }
                // The mutated params are assigned back so the new gravity is applied.
                binding.detailLayout.layoutParams = layoutParams
            } ?: run {
                // Remove the title placeholder if the model was not set
                binding.detailLayout.visibility = View.GONE
            }
        }else{

            binding.detailLayout.visibility = View.GONE
        }

    }

    /**
     * Sets the placeholder background of the thumbnail when the border is shown
     */
    private fun updateBorder(){

        if(showBorder){
            val thumbnailModel = model
            if(thumbnailModel != null) {
                // A PDF badge type shows the overlay over the placeholder. For any model, the
                // placeholder drawable is shaped with computedWidth, the curve factor and the
                // shape override or the model's shape.
                if (thumbnailModel.badgeType == PreviewType.PDF) {
                    // Show the PDF overlay
                    binding.overlayImage.visibility = View.VISIBLE
                } else {
                    binding.overlayImage.visibility = View.GONE
                }
                // Give the image a default background until the thumbnail is loaded
                binding.documentThumbnail.background = shapeHelper.applyCurvedCorners(
                        ContextCompat.getDrawable(context, DrawableRes.thumbnailPlaceholder),
                        computedWidth, backgroundShapeCurveFactor, shape ?: thumbnailModel.backgroundShape)
            }else{
                // Without a model, or with the border off, both the overlay and the placeholder
                // background are cleared.
                binding.overlayImage.visibility = View.GONE
                binding.documentThumbnail.background = null
            }
        }else{
            binding.overlayImage.visibility = View.GONE
            binding.documentThumbnail.background = null
        }
    }


    /**
     * Used for DEFAULT badge types. It shows the single badge icon with its spoken description and
     * hides the PDF badge group.
     */
    private fun bindDocumentBadge() {
        val thumbnailModel = model ?: return

        binding.badgeImage.visibility = View.VISIBLE
        UiUtils.setVisibilityRecursive(binding.contentLayout, View.GONE)
        binding.badgeImage.setImageResource(getBadgeIconRes(thumbnailModel.badgeIcon))
        binding.badgeImage.contentDescription = getContentDescriptionText(thumbnailModel.badgeContentDescription)
    }

    /**
     * Fills the book metadata group with the title, an optional type icon, and either a plain
     * author line or an uploader view, depending on authorType.
     */
    private fun bindBookMetadata() {
        val thumbnailModel = model ?: return

        UiUtils.setVisibilityRecursive(binding.actionLayout, View.VISIBLE)
        // This also hides the article layout and cancels its image loads.
        clearThumbnailImages()
        binding.footerLayout.setBackgroundResource(DrawableRes.bookMetadataBackground)
        binding.menuText.text = thumbnailModel.title
        // Only DEFAULT badge types get the icon, set as the background of statusImage. Other types
        // hide it.
        when (thumbnailModel.badgeType) {
            PreviewType.DEFAULT -> {
                binding.statusImage.setBackgroundResource(getBadgeIconRes(thumbnailModel.badgeIcon))
                binding.statusImage.contentDescription = getContentDescriptionText(thumbnailModel.badgeContentDescription)
            }
            else -> binding.statusImage.visibility = View.GONE
        }
        // Other author roles leave infoText and uploadedBy as the previous binding left them.
        when (thumbnailModel.authorType) {
            ContributorRole.AUTHOR_OR_PUBLISHER -> {
                binding.infoText.visibility = View.VISIBLE
                binding.uploadedBy.visibility = View.GONE
                binding.infoText.text = thumbnailModel.author
            }
            ContributorRole.UPLOADER -> {
                binding.uploadedBy.visibility = View.VISIBLE
                binding.infoText.visibility = View.GONE
                binding.uploadedBy.setUsername(thumbnailModel.author)
            }
            else -> Unit // Nothing to do
        }
    }

    /**
     * Modifies the tile based on the document type badge
     */
    private fun updateDocumentTypeBadge(){
        // DEFAULT shows the icon badge, PDF shows the PDF badge group, and any other type is
        // reported through Log.fatalWithTag. Without a model, or when the badge is off, both badge
        // forms are hidden.
        if(showDocumentTypeBadge) {
            model?.let {
                when (it.badgeType) {
                    PreviewType.DEFAULT -> bindDocumentBadge()
                    PreviewType.PDF -> showPdfBadge()
                    else -> Log.fatalWithTag("ThumbnailView", "Setup badge : badge type ${it.badgeType} not implemented")
                }
            } ?: run {
                // Remove the document badge if the model was not set
                UiUtils.setVisibilityRecursive(binding.contentLayout, View.GONE)
                binding.badgeImage.visibility = View.GONE
            }

        }else{
            UiUtils.setVisibilityRecursive(binding.contentLayout, View.GONE)
            binding.badgeImage.visibility = View.GONE

        }
    }

    /**
     * Loads the thumbnail image, or shows the placeholder when there is nothing to load
     */
    private fun updateImage() {
        // The scale type is set before loading so the loaded bitmap uses the current override or
        // the computed default.
        binding.documentThumbnail.scaleType = scaleType
        // imageSource returns a value for every source kind, so imageConfig is null only when
        // there is no model. In that case the placeholder is shown and any pending load into the
        // view is cancelled.
        imageConfig?.let {
            ImageUtils.getInstance().loadImage(it)
        } ?: run {
            binding.documentThumbnail.setImageResource(DrawableRes.thumbnailPlaceholder)
            picasso?.cancelRequest(binding.documentThumbnail)
        }
    }

    /**
     * Updates the size of the tile depending on the orientation and height provided
     */
    private fun updateLayoutParams(){
        // Sets computedWidth and computedHeight from the mode, writes them into the frame layout's
        // existing params object, and leaves this view's own params alone.
        val layoutParams = binding.frameLayout.layoutParams
        val type = aspectRatioType ?: return
        val parentView = parent as? View
        when (type) {
            PageSizeMode.CUSTOM_WIDTH_AND_HEIGHT -> {
                computedWidth = thumbnailWidth
                computedHeight = thumbnailHeight
            }
            PageSizeMode.SQUARE_FIXED_WIDTH -> {
                computedWidth = thumbnailWidth
                computedHeight = thumbnailWidth
            }
            PageSizeMode.SQUARE_FIXED_HEIGHT -> {
                // MATCH_PARENT, which is -1, stands for the parent's current height. The size is 0
                // when there is no View parent or it has not been measured yet.
                if (thumbnailHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                    computedWidth = parentView?.height ?: 0
                    computedHeight = parentView?.height ?: 0
                } else {
                    computedWidth = thumbnailHeight
                    computedHeight = thumbnailHeight
                }
            }
            PageSizeMode.PORTRAIT_FIXED_HEIGHT -> {
                if (thumbnailHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                    computedHeight = parentView?.height ?: 0
                    // For example, a 300 px tall parent with the default ratio gives a height of
                    // 300 and a width of (300 × 0.74).toInt() = 222.
                    computedWidth = ((parentView?.height ?: 0) * aspectRatio).toInt()
                } else {
                    computedHeight = thumbnailHeight
                    computedWidth = (thumbnailHeight * aspectRatio).toInt()
                }
            }
            PageSizeMode.PORTRAIT_FIXED_WIDTH -> {
                if (thumbnailWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                    computedWidth = parentView?.width ?: 0
                    // The height is width divided by the ratio. A 100 px width with aspectRatio
                    // 0.5 gives a height of 200.
                    computedHeight = ((parentView?.width ?: 0) / aspectRatio).toInt()
                } else {
                    computedWidth = thumbnailWidth
                    computedHeight = (thumbnailWidth / aspectRatio).toInt()
                }
            }
        }

        // These values are also used as the corner-shaping width in updateBorder.
        layoutParams.width = computedWidth
        layoutParams.height = computedHeight
    }

    /**
     * Modifies the tile based on the metadata type
     */
    private fun updateMetadata() {
        // DEFAULT binds book metadata, ARTICLE binds article metadata, and other types go to
        // Log.fatalWithTag. With no model, or when metadata is off, both groups are hidden and
        // article image loads are cancelled.
        if (showMetadata) {
            model?.let {
                when (it.metadataType) {
                    PageLayout.DEFAULT -> bindBookMetadata()
                    PageLayout.ARTICLE -> bindArticleMetadata()
                    else -> Log.fatalWithTag("ThumbnailView", "Setup metadata : metadata type ${it.metadataType} not implemented")
                }
            } ?: run {
                hideMetadataGroup()
                clearThumbnailImages()
            }
        } else {
            hideMetadataGroup()
            clearThumbnailImages()
        }
    }

    /**
     * Shows the PDF badge group with its play and lock icons, and hides the single icon badge used
     * for DEFAULT types.
     */
    private fun showPdfBadge() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.playImage.visibility = View.VISIBLE
        binding.lockImage.visibility = View.VISIBLE
        binding.badgeImage.visibility = View.GONE
    }

    /**
     * Modifies the tile based on the restriction badge and thumbnail size
     */
    private fun updateRestrictionBadge(){
        // The defaults describe a hidden badge. The branches below only fill them in, so any
        // unmatched path ends with the count text and divider set to GONE.
        val model = model
        var badgeText = 0
        var backgroundResource = 0
        var textColor = ColorRes.badgeTextDefault
        var showCount = false
        var showDivider = false


        if(showThrottled || showRestrictions){
            // Restriction badges need a tile at least as wide as the SMALL size class dimension. A
            // narrower tile keeps showCount false, so the badge is hidden.
            model?.let {

                // Make sure that the tile size is not too small to show the restriction badge
                if (thumbnailWidth >= resources.getDimensionPixelSize(ThumbnailSize.SMALL.sizeRes)) {
                    if (showThrottled) {
                        badgeText = AppResourceIds.badgeAvailableSoon
                        backgroundResource = ColorRes.badgeBackgroundThrottled
                        textColor = ColorRes.badgeTextThrottled
                        showCount = true
                    } else if (showRestrictions) {
                        // Each restriction type gets its own text and background color. Only
                        // UNAVAILABLE also shows the divider.
                        when (it.restrictionType) {
                            AvailabilityState.UNAVAILABLE -> {
                                badgeText = AppResourceIds.badgeUnavailable
                                backgroundResource = ColorRes.badgeBackgroundRestricted
                                showCount = true
                                showDivider = true
                            }
                            AvailabilityState.EXPIRING -> {
                                badgeText = AppResourceIds.badgeExpiring
                                backgroundResource = ColorRes.badgeBackgroundRestricted
                                showCount = true
                            }
                            AvailabilityState.SAMPLE_ONLY -> {
                                badgeText = AppResourceIds.badgeSampleOnly
                                backgroundResource = ColorRes.badgeBackgroundSample
                                showCount = true
                            }
                            else -> Log.fatalWithTag("ThumbnailView", "Setup restriction badge : restriction type ${it.restrictionType} not implemented")
                        }
                    }
                }
            }
        }

        if (showCount) {
            // A text id of 0 leaves the previous text in place.
            if (badgeText != 0) {
                binding.countText.setText(badgeText)
            }

            binding.countText.setTextColor(ContextCompat.getColor(context, textColor))
            // TINY tiles reuse the small badge text size.
            val textSize = when (thumbnailSize) {
                ThumbnailSize.LARGE -> ThemeDimenRes.badgeTextSizeLarge
                ThumbnailSize.MEDIUM -> ThemeDimenRes.badgeTextSizeMedium
                ThumbnailSize.SMALL -> ThemeDimenRes.badgeTextSizeSmall
                ThumbnailSize.TINY -> ThemeDimenRes.badgeTextSizeSmall
            }
            binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(textSize).toFloat())
            // A layered background keeps its shape and only the layer with the badgeBackground id
            // is recolored. Any other background is replaced by the color resource.
            val background = binding.countText.background
            if (background is LayerDrawable) {
                (background.findDrawableByLayerId(ResourceIds.badgeBackground) as GradientDrawable).setColor(ContextCompat.getColor(context, backgroundResource))
            } else {
                binding.countText.setBackgroundResource(backgroundResource)
            }

        }
        // Visibility is set on every call, including when no model is bound, so a badge from a
        // previous model never lingers.
        binding.countText.visibility = if (showCount) {
            View.VISIBLE
        }else {
            View.GONE
        }
        binding.divider.visibility = if (showDivider) {
            View.VISIBLE
        }else {
            View.GONE
        }

    }


    /**
     * Changes the tile shadow depending on the shape and placeholder
     */
    private fun updateShadowLayout(){
        // Update the shadow depending on the shape
        when (model?.backgroundShape) {
            // Shadows follow the model's backgroundShape, not the shape override. Each shape picks
            // drawables for the left, right and bottom shadow views.
            CornerStyle.DEFAULT -> {
                setShadowImage(binding.thumbnailShadowLeft, DrawableRes.shadowLeft)
                setShadowImage(binding.thumbnailShadowRight, DrawableRes.shadowRight)
                setShadowImage(binding.thumbnailShadowBottom, DrawableRes.shadowBottom)
            }
            // This shape sets no drawable on the right shadow view. The behind shadow is set only
            // for CURVED_CORNERS_ALL.
            CornerStyle.CURVED_CORNERS_RIGHT -> {
                setShadowImage(binding.thumbnailShadowLeft, DrawableRes.shadowLeft)
                setShadowImage(binding.thumbnailShadowBottom, DrawableRes.shadowBottom)
            }
            CornerStyle.CURVED_CORNERS_ALL -> {
                setShadowImage(binding.thumbnailShadowLeft, DrawableRes.shadowLeftCurvedAll)
                setShadowImage(binding.thumbnailShadowRight, DrawableRes.shadowRightCurvedAll)
                setShadowImage(binding.thumbnailShadowBottom, DrawableRes.shadowBottomCurvedAll)
                setShadowImage(binding.thumbnailShadowBehind, DrawableRes.shadowBehindCurvedAll)
            }
            CornerStyle.DOG_EAR -> {
                setShadowImage(binding.thumbnailShadowLeft, DrawableRes.shadowLeftDogEar)
                setShadowImage(binding.thumbnailShadowRight, DrawableRes.shadowRightDogEar)
                setShadowImage(binding.thumbnailShadowBottom, DrawableRes.shadowBottomDogEar)
            }
            else -> {}
        }

        // Offset the right shadow image by the width difference to the left shadow image
        val leftWidth = binding.thumbnailShadowLeft.drawable?.intrinsicWidth ?: 0
        val rightWidth = binding.thumbnailShadowRight.drawable?.intrinsicWidth ?: 0
        // The right shadow's end margin is the left width minus the right width. A 12 px left and
        // 8 px right drawable gives a 4 px margin. Missing drawables count as 0.
        binding.thumbnailShadowRight.layoutParams = (binding.thumbnailShadowRight.layoutParams as ViewGroup.MarginLayoutParams).also {
            it.setMargins(0, 0, leftWidth - rightWidth, 0)
        }
    }


    /**
     * Maps the model's image ratio type onto a frame sizing mode. Any other value, including no
     * model, falls back to CUSTOM_WIDTH_AND_HEIGHT, which uses thumbnailWidth and thumbnailHeight
     * as given.
     */
    private fun computeAspectRatioType(): PageSizeMode? =
            when (model?.imageRatioType) {
                ImageCrop.SQUARE_FIXED_WIDTH -> PageSizeMode.SQUARE_FIXED_WIDTH
                ImageCrop.SQUARE_FIXED_HEIGHT -> PageSizeMode.SQUARE_FIXED_HEIGHT
                ImageCrop.PORTRAIT_FIXED_HEIGHT -> PageSizeMode.PORTRAIT_FIXED_HEIGHT
                ImageCrop.PORTRAIT_FIXED_WIDTH -> PageSizeMode.PORTRAIT_FIXED_WIDTH
                else -> PageSizeMode.CUSTOM_WIDTH_AND_HEIGHT
            }

    /**
     * Articles are center-cropped. Everything else, including no model, is stretched with FIT_XY.
     */
    private fun computeScaleType(): ImageView.ScaleType =
            when (model?.imageConfigType) {
                ContentLayout.ARTICLE -> ImageView.ScaleType.CENTER_CROP
                else -> ImageView.ScaleType.FIT_XY
            }

    /**
     * Articles request an image cropped from the top. Other content requests a stretched image,
     * matching the FIT_XY default.
     */
    private fun computeSizing(): ImageUtils.CropMode =
            when (model?.imageConfigType) {
                ContentLayout.ARTICLE -> ImageUtils.CropMode.CROPPED_NORTH
                else -> ImageUtils.CropMode.STRETCHED
            }

    /**
     * Derived from the width alone on each access.
     */
    private val thumbnailSize
        get() = ThumbnailSize.fromPixelSize(thumbnailWidth, resources)

    /**
     * Builds the image request for the current model, or null without a model or image source
     */
    val imageConfig: ImageRequest? get() = model?.let {m ->
        imageSource?.let {source ->
            ImageRequest.Builder(binding.documentThumbnail,
                    source,
                    m.imageType.value)
                    .rounded(useCachedImageWhenLoadingFailed)
                    .transformation(object : ImageLoadCallback {
                        // A loaded cover hides the title placeholder and redraws the shadows
                        // around the image.
                        override fun onSuccess() {
                            binding.detailLayout.visibility = View.GONE
                            updateShadowLayout()
                            onLoadListener
                        }

                        override fun onError(e: Exception) {
                            onLoadListener
                        }
                    })
                    .scale(shapeHelper
                            .createTransformation(backgroundShapeCurveFactor,
                                    shape ?: m.backgroundShape,
                                    showBorder,
                                    resources.getDimensionPixelSize(DimenRes.thumbnailBorderWidth),
                                    ContextCompat.getColor(context, ColorRes.thumbnailBorder)))
                    .build()
        }
    }

    /**
     * Retrieves the image source for the current thumbnail
     */
    val imageSource: ImageUtils.ImageSource? get() {

        // Chooses the image source from the model's source kind and the pixel size to request. The
        // result is null only without a model.
        val model = model ?: return null
        return when (val source = model.source) {
            is ThumbnailModel.Source.Document -> {
                val portraitGridWidth = resources.getDimensionPixelSize(DimenRes.portraitGridWidth)
                val portraitGridHeight = resources.getDimensionPixelSize(DimenRes.portraitGridHeight)
                val landscapeGridHeight = resources.getDimensionPixelSize(DimenRes.landscapeGridHeight)

                // The branches are checked in order. Articles use the portrait width and landscape
                // height. Square modes use one grid dimension for both sides. Otherwise the tile's
                // own orientation decides.
                val dimensions = when {
                    model.imageConfigType == ContentLayout.ARTICLE -> Pair(portraitGridWidth, landscapeGridHeight)
                    aspectRatioType == PageSizeMode.SQUARE_FIXED_WIDTH -> Pair(portraitGridWidth, portraitGridWidth)
                    aspectRatioType == PageSizeMode.SQUARE_FIXED_HEIGHT -> Pair(portraitGridHeight, portraitGridHeight)
                    // For example, thumbnailWidth 300 and thumbnailHeight 200 skip this branch and
                    // take the next, which requests portraitGridHeight by portraitGridWidth.
                    thumbnailWidth <= thumbnailHeight -> Pair(portraitGridWidth, portraitGridHeight)
                    thumbnailWidth > thumbnailHeight -> Pair(portraitGridHeight, portraitGridWidth)
                    else -> Pair(portraitGridWidth, portraitGridHeight)
                }

                ImageUtils.StretchedImageSource(source.docId,
                        dimensions.first,
                        dimensions.second,
                        sizing,
                        model.imageType.value)
            }
            is ThumbnailModel.Source.Contributor -> ImageUtils.UserImageSource(source.userId, layoutParams.width, layoutParams.height)
            is ThumbnailModel.Source.Collection -> {
                // Collections request a square image whose side is the portrait grid height.
                val portraitGridHeight = resources.getDimensionPixelSize(DimenRes.portraitGridHeight)
                ImageUtils.CroppedImageSource(source.collectionId,
                        portraitGridHeight,
                        portraitGridHeight,
                        model.imageType.value)
            }
        }
    }

    private fun updateMargins() {
        // The as? cast makes this a no-op while this view's params are absent or not margin
        // params, as during construction before the view is added to a parent.
        val margins = layoutParams as? ViewGroup.MarginLayoutParams
        margins?.let {
            it.marginStart = horizontalMargin
            it.marginEnd = horizontalMargin
            it.bottomMargin = verticalMargin
            it.topMargin = verticalMargin
        }
    }
    /**
     * Runs in each constructor before attributes are read, so the first frame size uses the
     * default width and height and the CUSTOM_WIDTH_AND_HEIGHT mode that applies with no model.
     */
    private fun updateSizing(){
        updateLayoutParams()
        updateMargins()
    }
    /**
     * The layout is computed first because updateBorder reads computedWidth. The image is loaded
     * before the metadata, and both badges come last.
     */
    private fun refreshAll(){
        updateLayoutParams()
        updateBorder()
        updateTitleAndAuthor()
        updateImage()
        updateMetadata()
        updateDocumentTypeBadge()
        updateRestrictionBadge()
    }

    companion object
}
