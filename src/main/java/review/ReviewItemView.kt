package review

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A view named by the app's dependency component, which injects it; the code gives it no members. */
class ReviewItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
