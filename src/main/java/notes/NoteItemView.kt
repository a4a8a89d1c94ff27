package notes

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One note of the notes list as the app component injects it; it has no injected members.
 */
class NoteItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
