package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.resid.DrawableIds
import app.util3.ImageUtils
import com.solvirel.api.models.Document
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import document.model.Document2

/**
 * The older document cover: an image view that loads a document's cover at its own size, in a
 * book's proportions unless a square size mode is set.
 */
class OldThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** How a square cover (audiobook, podcast) is sized against a book's width and height. */
    enum class ThumbnailSizeMode {
        CUSTOM_WIDTH_AND_HEIGHT,
        SQUARE_MATCH_WIDTH_OF_BOOK,
        SQUARE_MATCH_HEIGHT_OF_BOOK,
    }

    class ThumbnailHolder(@JvmField val thumbnail: OldThumbnailView) : RecyclerView.ViewHolder(thumbnail)

    private var sizeMode = ThumbnailSizeMode.CUSTOM_WIDTH_AND_HEIGHT
    private var thumbnailWidth = 0
    private var thumbnailHeight = 0
    private var horizontalMargins = 0
    private var verticalMargins = 0
    private var loadListener: ((Boolean?) -> Unit)? = null
    /** Whether a throttled or restricted cover would be marked; this view draws no such overlay. */
    private var showThrottled = true
    private var showRestrictions = true

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setSizeMode(mode: ThumbnailSizeMode) {
        sizeMode = mode
        requestLayout()
    }

    fun setThumbnailSizeMode(mode: ThumbnailSizeMode) = setSizeMode(mode)

    /** Space taken by the margins around the cover, removed from the size it is given. */
    fun setTotalMargins(horizontal: Int, vertical: Int) {
        horizontalMargins = horizontal
        verticalMargins = vertical
        requestLayout()
    }

    fun setThumbnailSize(width: Int, height: Int) {
        thumbnailWidth = width
        thumbnailHeight = height
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(width, height)).apply {
            this.width = width
            this.height = height
        }
    }

    /** Whether the cover is drawn square: one of the SQUARE_* size modes is set. */
    fun isSquare(): Boolean = sizeMode != ThumbnailSizeMode.CUSTOM_WIDTH_AND_HEIGHT

    /** Passes a tap on the cover on to the given view; the cover itself keeps its own click handling. */
    fun setClickTarget(target: View) {
        if (target !== this) {
            setOnClickListener { target.performClick() }
        }
    }

    fun setShowThrottled(show: Boolean) {
        showThrottled = show
    }

    fun setShowRestrictions(show: Boolean) {
        showRestrictions = show
    }

    fun setImageLoadCompletionListener(listener: (Boolean?) -> Unit) {
        loadListener = listener
    }

    fun setDocument(document: Document?) = load(document?.serverId ?: 0)

    fun setDocument(document: Document2?) = load(document?.docId ?: 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = if (thumbnailWidth > 0) thumbnailWidth else measuredWidth - horizontalMargins
        val height = when (sizeMode) {
            ThumbnailSizeMode.SQUARE_MATCH_WIDTH_OF_BOOK -> width
            ThumbnailSizeMode.SQUARE_MATCH_HEIGHT_OF_BOOK -> width * 4 / 3
            ThumbnailSizeMode.CUSTOM_WIDTH_AND_HEIGHT ->
                if (thumbnailHeight > 0) thumbnailHeight else width * 4 / 3 - verticalMargins
        }
        val squareWidth = if (sizeMode == ThumbnailSizeMode.SQUARE_MATCH_HEIGHT_OF_BOOK) height else width
        setMeasuredDimension(squareWidth.coerceAtLeast(0), height.coerceAtLeast(0))
    }

    private fun load(docId: Int) {
        setImageResource(DrawableIds.ic_content_type_default)
        if (docId <= 0) {
            Picasso.get().cancelRequest(this)
            loadListener?.invoke(false)
            return
        }
        val width = if (thumbnailWidth > 0) thumbnailWidth else resources.displayMetrics.widthPixels / 3
        val height = if (thumbnailHeight > 0) thumbnailHeight else width * 4 / 3
        Picasso.get().load(ImageUtils.documentUrl(width, height, docId))
            .placeholder(DrawableIds.ic_content_type_default)
            .into(this, object : Callback {
                override fun onSuccess() {
                    loadListener?.invoke(true)
                }

                override fun onError(e: Exception) {
                    loadListener?.invoke(false)
                }
            })
    }

    companion object {
        @JvmStatic
        fun create(context: Context): OldThumbnailView = OldThumbnailView(context)
    }
}
