package com.pspdfkit.internal.utilities

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import androidx.annotation.StringRes
import java.util.Date

/**
 * The viewer's texts: strings from the resources, and the current date and time as stamp
 * subtitles.
 */
internal object NavigationRouter {

    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int): String = context.getString(resId)

    /** The string formatted with [args]; [view] is the view the text is shown in, if any. */
    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int, view: View?, vararg args: Any): String =
        context.getString(resId, *args)

    @JvmStatic
    fun getDateSubtitle(context: Context): String = DateFormat.getMediumDateFormat(context).format(Date())

    @JvmStatic
    fun getTimeSubtitle(context: Context): String = DateFormat.getTimeFormat(context).format(Date())

    @JvmStatic
    fun getDateTimeSubtitle(context: Context): String {
        val now = Date()
        return DateFormat.getMediumDateFormat(context).format(now) + " " + DateFormat.getTimeFormat(context).format(now)
    }
}
