package ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows the string [resId] as a short message over the screen. */
fun Context.coach(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
