package talsano.ui

import android.view.View

/** A view click listener that the survey adapters extend; each click reaches onClicked. */
abstract class ClickListener : View.OnClickListener {
    abstract fun onClicked(view: View)

    override fun onClick(view: View) = onClicked(view)
}
