package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet

/**
 * The portrait cover with metadata as the older carousels place it: the same view, with the
 * listener set by its own members-injector.
 */
class OldCarouselPortraitMetadata @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CarouselPortraitMetadata(context, attrs, defStyleAttr) {
    @JvmField
    var documentActionListener: DocumentActionListener? = null
}
