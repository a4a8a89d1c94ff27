/*
 * Reads a resource as a float, with references resolved because resolveRefs is true.
 */
package app.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Resources.getFloatValue(id: Int): Float {
    return TypedValue().run {
        getValue(id, this, true)
        float
    }
}
