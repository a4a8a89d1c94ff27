package document

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The document info header as the app component injects it; it has no injected members.
 */
class DocumentInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
