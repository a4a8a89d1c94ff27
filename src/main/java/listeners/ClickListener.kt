package listeners

import android.view.View

/** A click listener whose subclasses handle the click in onViewClicked. */
abstract class ClickListener : View.OnClickListener {
    abstract fun onViewClicked(v: View?)

    override fun onClick(v: View?) = onViewClicked(v)
}
