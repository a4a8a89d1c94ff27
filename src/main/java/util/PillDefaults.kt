package util

/** The pills' padding until a layout attribute gives one. */
fun Float.Companion.defaultValue(): Float = 0f

fun Int.Companion.defaultPadding(): Int = 0
