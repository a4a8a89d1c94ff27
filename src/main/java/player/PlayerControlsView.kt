package player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The player's control buttons. Its members are injected by the app component. */
class PlayerControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
