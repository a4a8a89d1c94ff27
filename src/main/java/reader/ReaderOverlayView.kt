package reader

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The overlay over the reader's pages as the app component injects it; it has no injected members.
 */
class ReaderOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
