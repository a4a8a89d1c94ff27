package util

/** The pills' padding until a layout attribute gives one. */
fun Float.Companion.defaultValue(): Float = 0f

fun Int.Companion.defaultPadding(): Int = 0

/** The 'no resource' id: an attribute that gave no style or resource. */
fun Int.Companion.undefined(): Int = androidx.core.content.res.ResourcesCompat.ID_NULL
