package base

import android.view.View

/** A click listener whose subclasses handle the click in onClicked. */
abstract class ClickListener : View.OnClickListener {
    abstract fun onClicked(v: View)

    override fun onClick(v: View) = onClicked(v)
}
