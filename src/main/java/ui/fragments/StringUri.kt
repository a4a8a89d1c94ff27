/*
 * Converts a string into an Android Uri through Uri.parse.
 */
package ui.fragments

import android.net.Uri

fun String.parseUri(): Uri =  Uri.parse(this)
