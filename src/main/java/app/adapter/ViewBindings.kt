/*
 * Maps values from layout binding expressions onto views. Most adapters pair a content update with
 * a visibility change, so a null value, a zero resource id or an empty string hides the view
 * instead of showing a blank. Each adapter stands alone: the binding runtime calls it whenever its
 * attribute's expression changes, and no state is shared between adapters. The shared show, hide
 * and setVisible helpers do the visibility changes, while some adapters set View.GONE or
 * View.VISIBLE directly.
 */
package app.adapter

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import app.badges.CatalogLabelState
import app.badges.DocumentHeaderState
import app.browse.CategoriesCarouselItem
import app.browse.LoadState
import app.documents.ThumbnailModel
import app.documents.UserThumbnailModel
import app.mapper.toContentState
import app.option.OptionFormatter
import app.resid.ColorIds
import app.resid.DrawableIds
import app.resources.DimenRes
import app.ui.model.DocumentRestrictionsModel
import app.ui.model.GarteVoModuleNextDocumentInSeriesModel
import app.ui.model.SwipeDirection
import app.ui.model.VoteDirection
import app.view.util.hide
import app.view.util.setVisible
import app.view.util.show
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView
import com.solvirel.app.ui.ListItemSelectionOverlay
import com.solvirel.app.ui.MoreButton
import com.solvirel.app.ui.PodcastEpisodeListUiItem
import com.solvirel.app.ui.SaveIcon
import com.solvirel.presentation.document.DocumentRestrictionsView
import com.solvirel.presentation.document.ReaderToolbarView
import com.solvirel.presentation.document.VoteUpDownView
import com.solvirel.presentation.modules.document_list_item.CatalogLabel
import com.solvirel.presentation.modules.document_list_item.DocumentHeader
import com.solvirel.presentation.thumbnail.ThumbnailView
import com.solvirel.presentation.thumbnail.UserThumbnailView
import component.Button
import component.ChipScrollView
import component.ContentStateView
import component.SolvirelImageView
import component.option.OptionItem
import component.option.OptionsListView
import component.option.OptionsToolbar
import survey.model.AverageRatingStarModel
import survey.model.RatingInfo

/*
Data binding adapters for views.
*/
//region Text
@BindingAdapter("app:textCount")
fun TextView.bindTextCount(count: Int?) {
    // Zero and negative counts become null, so bindText hides the view rather than showing "0";
    // for example 3 shows "3" and 0 hides the view.
    val countString: String? = if (count != null && count > 0) count.toString() else null
    bindText(countString)
}

@BindingAdapter("app:text")
fun TextView.bindText(text: CharSequence?) {
    setText(text)
    // Only null hides the view; an empty string is non-null and leaves it visible with no text.
    setVisible(text != null)
}

@BindingAdapter("app:textResource")
fun TextView.bindTextResource(@StringRes text: Int) {
    // A resource id of 0 means "no text": the view is hidden and its previous text is left in
    // place.
    if (text != 0) {
        show()
        setText(text)
    } else {
        hide()
    }
}

@BindingAdapter(value = ["app:textString", "app:icon", "app:iconTint", "app:iconSize"])
fun TextView.bindTextWithIcon(text: String?, icon: Drawable?, @ColorInt tintColor: Int?, iconSize: Float?) {
    // If any of the four values is null, the method returns without touching the view, so whatever
    // text and icon it had stay.
    if (text == null || icon == null || tintColor == null || iconSize == null) {
        return
    }

    // The three leading spaces make room for the icon: the ImageSpan covers index 0 to 1 and the
    // other two spaces form the gap, so "Free" is drawn as icon, two spaces, "Free".
    val icb = SpannableStringBuilder("   $text")
    // The icon is a square of iconSize pixels, truncated to an int; for example 24.7 gives 24 by
    // 24 bounds.
    icon.setBounds(0, 0, iconSize.toInt(), iconSize.toInt())
    icon.setTint(tintColor)
    icb.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(icb, TextView.BufferType.SPANNABLE)
}

@BindingAdapter("app:textStyle")
fun TextView.bindTextStyle(@StyleRes style: Int?) {
    // A null style keeps the current text appearance.
    if (style != null) {
        TextViewCompat.setTextAppearance(this, style)
    }
}
//endregion

@BindingAdapter("app:ratingInfo")
fun RatingBar.bindRatingModel(rating: RatingInfo?) {
    // With no model the bar is set to 0 stars and then hidden.
    this.rating = rating?.rating ?: 0f
    setVisible(rating != null)
}

@BindingAdapter("app:rating")
fun RatingBar.bindRating(rating: AverageRatingStarModel?) {
    this.rating = rating?.averageRating ?: 0f
    setVisible(rating != null)
}

@BindingAdapter("app:restrictions")
fun DocumentRestrictionsView.bindRestrictions(restrictions: DocumentRestrictionsModel?) {
    when (restrictions) {
        // Hiding does not reset the view, so content from an earlier bind stays until the next
        // non-null model.
        null -> visibility = View.GONE
        else -> {
            visibility = View.VISIBLE
            bind(restrictions)
        }
    }
}

@BindingAdapter("app:onLearnMore")
fun DocumentRestrictionsView.bindRestrictionsCallback(onLearnMore: (() -> Unit)?) {
    // The Kotlin lambda is wrapped in an OnClickListener; a null lambda passes a null listener.
    setOnLearnMoreCLickListener(onLearnMore?.let { callback -> View.OnClickListener { callback() } })
}

@BindingAdapter("app:optionsToolbarOptions")
fun OptionsToolbar.bindToolbarOptions(options: List<OptionItem>?) {
    this.options = options ?: emptyList()
}

@BindingAdapter("app:optionsToolbarOptions")
fun OptionsToolbar.bindToolbarItems(options: List<OptionItem?>?) {
    // Each item goes through OptionFormatter.formatOptionText, and any entry it returns null for
    // is dropped; a null list becomes an empty one.
    val opts2 = options?.mapNotNull { OptionFormatter.formatOptionText(it) } ?: emptyList()
    this.options = opts2
}

@BindingAdapter("app:optionsListOptions")
fun OptionsListView.bindOptionsList(options: List<OptionItem?>?) {
    val opts2 = options?.mapNotNull { app.option.OptionFormatter.formatOptionText(it) } ?: emptyList()
    this.options = opts2
}

@BindingAdapter("app:readerTitle")
fun ReaderToolbarView.bindReaderTitle(title: String?) {
    this.title = title
}

@BindingAdapter("app:bookTitle")
fun PodcastEpisodeListUiItem.bindPodcastEpisode(model: GarteVoModuleNextDocumentInSeriesModel?) {
    // Fields are copied only when both the model and its podcast episode are present; otherwise
    // the item keeps its earlier values.
    model?.podcastEpisodeModel?.let { podcastModel ->
        this.episodeName = podcastModel.episodeName
        this.podcastName = podcastModel.podcastName
        this.description = podcastModel.description
        this.date = podcastModel.releaseDate
    }

    // The save icon and play button are hidden on every call, whatever the model.
    saveIcon.hide()
    playButton.hide()
}

@BindingAdapter("app:thumbnailHeight")
fun ThumbnailView.bindThumbnailHeight(thumbnailHeight: Float) {
    // layoutParams is dereferenced directly, so the view must already have layout params. The
    // float is truncated to whole pixels, and the view's property is read back from layoutParams
    // so both hold the same value.
    layoutParams.height = thumbnailHeight.toInt()
    this.thumbnailHeight = layoutParams.height
}

@BindingAdapter("app:thumbnailWidth")
fun ThumbnailView.bindThumbnailWidth(thumbnailWidth: Float) {
    layoutParams.width = thumbnailWidth.toInt()
    this.thumbnailWidth = layoutParams.width
}

@BindingAdapter("app:documentVote")
fun VoteUpDownView.bindVote(swipeDirection: VoteDirection?) {
    // A null direction and any direction other than UP or DOWN both map to NONE.
    this.vote = when (swipeDirection) {
        null -> SwipeDirection.NONE
        VoteDirection.UP -> SwipeDirection.UP
        VoteDirection.DOWN -> SwipeDirection.DOWN
        else -> SwipeDirection.NONE
    }
}

@BindingAdapter("app:bookTextColor")
fun TextView.bindColor(color: Int) {
    // The value is a color resource id, resolved through ContextCompat; 0 keeps the current text
    // color.
    if (color != 0) {
        setTextColor(ContextCompat.getColor(context, color))
    }
}

@BindingAdapter(value = ["app:bookTextWithIcon", "app:bookIcon", "app:bookIconColor"])
fun DocumentRestrictionsView.bindTextAndIcon(text: String?, @DrawableRes drawableRes: Int?, @ColorRes colorRes: Int?) {
    // If any of the three values is missing, the view is hidden; otherwise content is set before
    // the view is shown.
    if (text == null || drawableRes == null || colorRes == null) {
        hide()
    } else {
        setTextAndIcon(text, drawableRes, colorRes)
        show()
    }
}

@BindingAdapter("app:singleOptionMode")
fun OptionsListView.bindSingleOptionMode(isSingleOptionMode: String?) {
    this.singleOptionMode = isSingleOptionMode
}

@BindingAdapter("app:voteVisible")
fun View.bindVisibility(isVisible: Boolean) {
    setVisible(isVisible)
}

@BindingAdapter("app:thumbnail")
fun ThumbnailView.bindThumbnailModel(thumbnailModel: ThumbnailModel?) {
    model = thumbnailModel
}

@BindingAdapter("app:thumbnailIfVisible")
fun ThumbnailView.bindVisibleThumbnailModel(thumbnailModel: ThumbnailModel?) {
    model = thumbnailModel
    // The model is assigned even when the view ends up hidden; the view shows only when the model
    // is non-null and its isVisible flag is set.
    setVisible(thumbnailModel != null && thumbnailModel.isVisible)
}

@BindingAdapter("app:userThumbnail")
fun UserThumbnailView.bindUserThumbnailModel(userThumbnailModel: UserThumbnailModel?) {
    model = userThumbnailModel
}

@BindingAdapter("app:podcastThumbnail")
fun PodcastEpisodeListUiItem.bindPodcastThumbnail(thumbnailModel: ThumbnailModel?) {
    this.thumbnailModel = thumbnailModel

    // A null thumbnail hides the whole episode item, not just its image.
    val hasThumbnail = thumbnailModel != null
    this.setVisible(hasThumbnail)
}

@BindingAdapter("app:showVisibility")
fun View.bindVisibilityIfPresent(value: Any?) {
    // Any non-null value shows the view, including false or an empty string.
    val hasValue = value != null
    setVisible(hasValue)
}

@BindingAdapter("app:visibleIfNotEmpty")
fun View.bindVisibilityIfNotEmpty(value: String?) {
    // Null and "" both hide the view.
    setVisible(!value.isNullOrEmpty())
}

@BindingAdapter("app:catalogLabel")
fun CatalogLabel.bindLabel(labelState: CatalogLabelState?) {
    setLabelType(labelState)
}

/** The section's "see more" link is shown only while it has a label. */
@BindingAdapter("app:moreLabel")
fun MoreButton.bindLabel(label: String?) {
    setVisible(!label.isNullOrEmpty())
}

@BindingAdapter("app:categories")
fun CategoriesCarouselView.bindCategories(categories: List<CategoriesCarouselItem>?) {
    // A null list leaves the carousel's current categories in place.
    if (categories != null) {
        this.categoryList = categories
    }
}

@BindingAdapter("app:imageUrl")
fun ImageView.bindImageUrl(imageUrl: String?) {
    if (imageUrl != null) {
        // Picasso loads the image asynchronously, so the view becomes visible before the image is
        // drawn.
        ImageCache.picasso.load(imageUrl).into(this)
        show()
    } else {
        hide()
    }
}

@BindingAdapter("app:imageResource")
fun SolvirelImageView.bindImageResource(@DrawableRes imageResource: Int?) {
    when (imageResource) {
        // Both null and 0 count as "no image".
        null, 0 -> visibility = View.GONE
        else -> {
            visibility = View.VISIBLE
            setImageDrawable(ContextCompat.getDrawable(context, imageResource))
        }
    }
}

/**
 * Attributes bind in order: app:solvirelIcon goes to icon and app:solvirelTintColor goes to text, and
 * both must be set.
 */
@BindingAdapter(value = ["app:solvirelIcon", "app:solvirelTintColor"], requireAll = true)
fun Button.bindButton(@DrawableRes icon: Int?, text: String?) {
    // Null text hides the button. If the icon id resolves to no drawable, neither the icon nor the
    // text is set, but the button is still shown with its earlier text.
    when (text) {
        null -> hide()
        else -> {
            if (icon == null) {
                setText(text)
            } else {
                val drawable = ContextCompat.getDrawable(context, icon)
                if (drawable != null) {
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    setText(text)
                }
            }
            show()
        }
    }
}

@BindingAdapter("app:solvirelOverlaySelection")
fun ListItemSelectionOverlay.bindSelection(isSelected: Boolean) {
    setSelection(isSelected)
}

@BindingAdapter("app:selectionOverlayVisible")
fun ListItemSelectionOverlay.bindOverlayVisibility(isVisible: Boolean) {
    setVisible(isVisible)
}

@BindingAdapter("app:headerType")
fun DocumentHeader.bindHeader(headerType: DocumentHeaderState?) {
    setHeaderType(headerType)
}

@BindingAdapter("app:solvirelTintedDrawable")
fun SolvirelImageView.bindTintedDrawable(isEnabled: Boolean) {
    // Enabled selects the enabled drawable with the red tint and disabled selects the disabled
    // pair. The drawable is set before the tint is applied.
    val drawable = if (isEnabled) DrawableIds.drawable_enabled else DrawableIds.drawable_disabled
    val tint = if (isEnabled) ColorIds.dialog_red else ColorIds.dialog_red_disabled
    setImageDrawable(ContextCompat.getDrawable(context, drawable))
    setTintColor(ContextCompat.getColor(context, tint))
}

@BindingAdapter("app:solvirelIconDrawable")
fun SolvirelImageView.bindIconDrawable(isEnabled: Boolean) {
    // Unlike the two neighbouring adapters, this one applies no tint.
    val drawable = if (isEnabled) DrawableIds.icon_enabled else DrawableIds.icon_disabled
    setImageDrawable(ContextCompat.getDrawable(context, drawable))
}

@BindingAdapter("app:solvirelTintedIcon")
fun SolvirelImageView.bindTintedIcon(isEnabled: Boolean) {
    val drawable = if (isEnabled) DrawableIds.bookmark_enabled else DrawableIds.bookmark_disabled
    val tint = if (isEnabled) ColorIds.dialog_red else ColorIds.dialog_red_disabled

    setImageDrawable(ContextCompat.getDrawable(context, drawable))
    setTintColor(ContextCompat.getColor(context, tint))
}

@BindingAdapter("app:saveState")
fun SaveIcon.bindSaveState(isSaved: Boolean) {
    setIsInLibraryIcon(isSaved)
}

@BindingAdapter("app:chips")
fun ChipScrollView.bindChips(chips: List<Any>?) {
    // A null list becomes empty, and entries that are not component.Chip are dropped.
    this.chips = chips.orEmpty().filterIsInstance<component.Chip>()
}

@BindingAdapter(value = ["app:dynamicGuideline"])
fun Guideline.bindGuidelineBegin(isStartGuideline: Boolean) {
    // getDimensionPixelSize converts the chosen dimension to whole pixels, which become the
    // guideline's offset from the start of its parent.
    val beginOffset = context.resources.getDimensionPixelSize(
        if (isStartGuideline) {
            DimenRes.guideline_begin_start
        } else {
            DimenRes.guideline_begin_default
        }
    )

    setGuidelineBegin(beginOffset)
}

@BindingAdapter("solvirelLoadState")
fun ContentStateView.bindContentState(loadState: LoadState?) {
    // With no load state, the view is set to OK_HIDDEN.
    val state = loadState?.let { loadState.toContentState() }
        ?: ContentStateView.ViewState.OK_HIDDEN
    this.setState(state)
}

@BindingAdapter("app:progress")
fun ProgressBar.bindProgress(progress: Int?) {
    // Progress is set only when present; a null value hides the bar and leaves the last progress
    // value in place.
    visibility = if (progress != null) {
        this.progress = progress
        View.VISIBLE
    } else {
        View.GONE
    }
}
