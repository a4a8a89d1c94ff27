/*
 * Copies a list into a new, separate java.util.ArrayList.
 */
package app.util.collections

import java.util.ArrayList

fun <T> List<T>.toArrayList(): ArrayList<T> =
    ArrayList(this)
