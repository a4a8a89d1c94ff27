package com.solvirel.app.viewer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The overlay over the document viewer as the app component injects it; it has no injected members.
 */
class ViewerOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
