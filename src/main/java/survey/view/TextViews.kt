package survey.view

import android.view.View
import android.widget.TextView

/** Shows [text], or hides the view when the text is blank. */
fun TextView.applyText(text: String?) {
    if (text.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        this.text = text
    }
}

fun TextView.applyTextColor(color: Int) {
    setTextColor(color)
}
