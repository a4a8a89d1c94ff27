package playback

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The playback cover art. Its members are injected by the app component. */
class PlaybackCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
