/*
 * Shows a user's avatar in one of three forms: a rounded remote image, a default avatar drawable,
 * or coloured initials. It switches between an image view and a text view from the same inflated
 * layout. Assigning model is the only trigger: it runs the image path and then the initials path.
 * Because the two paths branch on opposite values of hasImage, only one of them changes the views
 * for a given model.
 */
package com.solvirel.presentation.thumbnail

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.UserThumbnailBinding
import app.documents.UserThumbnailModel
import app.adapter.ImageCache
import app.resid.ColorRes
import app.resources.DimenRes
import app.resources.DrawableRes
import app.util3.ImageUtils
import app.view.util.ViewUtils.hide
import app.view.util.ViewUtils.setVisible

class UserThumbnailView : ConstraintLayout {

    /**
     * Inflated with this view as parent during construction, so every constructor has the child
     * views before any model is set.
     */
    internal val binding: UserThumbnailBinding = UserThumbnailBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Setting null changes nothing, so the views keep showing whatever the previous model drew.
     */
    var model: UserThumbnailModel? = null
        set(value) {
            field = value
            refreshViews()
        }

    private fun refreshViews() {
        loadImage()
        showInitials()
    }

    private fun loadImage() {
        model?.let { userThumbnail ->
            if (userThumbnail.hasImage()) {
                // The requested image size comes from layoutParams, so layout params must already
                // be set when the model is assigned.
                val imageUrl: String = ImageUtils.createImageUrl(userThumbnail.userId(), layoutParams.width, layoutParams.height, userThumbnail.avatarVersion(), ImageUtils.CropMode.CROPPED)

                setVisible(binding.profileThumbnail)
                hide(binding.profileImgInitials)

                // Clears the previous bitmap so an earlier user's picture is not shown while
                // Picasso loads the new one.
                binding.profileThumbnail.setImageBitmap(null)
                binding.profileThumbnail.setCornerRadius(resources.getDimensionPixelOffset(DimenRes.thumbnailCornerRadius).toFloat())

                ImageCache.picasso
                    .load(imageUrl)
                    .into(binding.profileThumbnail)
            }
        }
    }

    private fun showInitials() {
        model?.let { userThumbnail ->
            if (!userThumbnail.hasImage()) {
                // With no remote image, the view shows either the bundled default avatar or
                // initials on a rounded, coloured background.
                if (userThumbnail.isDefaultAvatar) {
                    setVisible(binding.profileThumbnail)
                    hide(binding.profileImgInitials)
                    binding.profileThumbnail.setImageResource(DrawableRes.defaultAvatar)
                    binding.profileThumbnail.setCornerRadius(resources.getDimensionPixelOffset(DimenRes.thumbnailCornerRadius).toFloat())
                } else {
                    val shape = GradientDrawable()
                    shape.cornerRadius = resources.getDimensionPixelOffset(DimenRes.thumbnailCornerRadius).toFloat()
                    shape.setColor(ContextCompat.getColor(context, ColorRes.initialsBackground))

                    binding.profileImgInitials.background = shape

                    binding.profileImgInitials.text = userThumbnail.initials()
                    setVisible(binding.profileImgInitials)
                    hide(binding.profileThumbnail)
                }
            }
        }
    }
}
