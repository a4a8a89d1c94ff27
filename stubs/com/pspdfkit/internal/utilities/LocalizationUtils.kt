// Stand-in for the PDF SDK's string lookup (no registry serves the SDK): the viewer's texts come from the app's own string resources.
package com.pspdfkit.internal.utilities

import android.content.Context
import androidx.annotation.StringRes

object LocalizationUtils {
    fun getString(context: Context, @StringRes resId: Int): String = context.getString(resId)
}
