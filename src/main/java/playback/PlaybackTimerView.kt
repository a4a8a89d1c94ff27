package playback

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The playback sleep-timer control. Its members are injected by the app component. */
class PlaybackTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
