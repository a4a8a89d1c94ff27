package subscription

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A subscription plan shown inside another screen.
 */
class SubscriptionPlanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
