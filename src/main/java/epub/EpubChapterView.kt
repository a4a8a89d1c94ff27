package epub

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A view named by the app's dependency component, which injects it; the code gives it no members. */
class EpubChapterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
