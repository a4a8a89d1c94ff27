package playback

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The playback seek bar. Its members are injected by the app component. */
class PlaybackSeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
