// Stand-in for the survey SDK's color schemes and themes (the SDK is not served).
package com.talsano.surveys.entities.survey.theme

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

abstract class ColorScheme : Parcelable

/** The micro theme's colors, as ARGB ints. */
@Parcelize
data class MicroColorScheme(
    val background: Int,
    val question: Int,
    val answer: Int,
    val button: Int,
) : ColorScheme()

enum class ThemeType { CLASSIC, MICRO }

data class Theme(val type: ThemeType, val settings: MicroColorScheme)
