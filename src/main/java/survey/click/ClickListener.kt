package survey.click

import android.view.View

/** A view click listener that the survey answer adapters extend; each click reaches handleClick. */
abstract class ClickListener : View.OnClickListener {
    abstract fun handleClick(view: View)

    override fun onClick(view: View) = handleClick(view)
}
