package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * The palette, one shared instance. The named colours below are the ones the theme reads; each
 * stands for one of the palette's numbered entries.
 */
object AppColors {
    val color1 = Color(0xFF201C14)
    val color2 = Color(0xFF36332C)
    val color3 = Color(0xFF4C4943)
    val color4 = Color(0xFF63605B)
    val color5 = Color(0xFF797772)
    val color6 = Color(0xFF908E89)
    val color7 = Color(0xFFA6A4A1)
    val color8 = Color(0xFFBCBBB8)
    val color9 = Color(0xFFD3D2D0)
    val color10 = Color(0xFFE9E8E7)
    val color11 = Color(0xFFFAF8F7)
    val color12 = Color(0xFFFFFFFF)
    val color13 = Color(0xFF000000)
    val color14 = Color(0xFFF2FD53)
    val color15 = Color(0xFFF9FFA9)
    val color16 = Color(0xFF373E52)
    val color17 = Color(0xFF476DAD)
    val color18 = Color(0xFF8EB6F9)
    val color19 = Color(0xFFCEE0FD)
    val color20 = Color(0xFF3C5334)
    val color21 = Color(0xFF88AB44)
    val color22 = Color(0xFFD1EE9A)
    val color23 = Color(0xFFE4FABC)
    val color24 = Color(0xFF654719)
    val color25 = Color(0xFFCB7B44)
    val color26 = Color(0xFFF3AF80)
    val color27 = Color(0xFFFFD3B5)
    val color28 = Color(0xFF2B584A)
    val color29 = Color(0xFF6A9083)
    val color30 = Color(0xFFBBD9CF)
    val color31 = Color(0xFFDFF4ED)
    val color32 = Color(0xFF572F26)
    val color33 = Color(0xFFFFEBF1)
    val color34 = Color(0xFF3F3D38)
    val color35 = Color(0xFFF6F3F0)
    val color36 = Color(0xFF51422B)
    val color37 = Color(0xFFFFF4ED)
    val color38 = Color(0xFF355430)
    val color39 = Color(0xFFE8FDE2)
    val color40 = Color(0xFF443041)
    val color41 = Color(0xFFF7E8FC)
    val color42 = Color(0xFF4A385C)
    val color43 = Color(0xFFEDE4FF)
    val color44 = Color(0xFF363E54)
    val color45 = Color(0xFFE4EDFC)
    val color46 = Color(0xFF325349)
    val color47 = Color(0xFFDAFDF2)
    val color48 = Color(0xFFAF7B2D)
    val color49 = Color(0xFFE09D36)
    val color50 = Color(0xFFEDB55F)
    val color51 = Color(0xFFFCF1D9)
    val color52 = Color(0xFF8F1120)
    val color53 = Color(0xFFAA1527)
    val color54 = Color(0xFFD33044)
    val color55 = Color(0xFFF2DEDE)
    val color56 = Color(0xFF255B25)
    val color57 = Color(0xFF3C763D)
    val color58 = Color(0xFF4C8C4D)
    val color59 = Color(0xFFDFF0D8)
    val color60 = Color(0xFF005E93)
    val color61 = Color(0xFF0076B9)
    val color62 = Color(0xFF138ED4)
    val color63 = Color(0xFFE7F5FC)

    // The greys run from color1 (darkest) to color11 (lightest): the light surfaces take the light
    // end and the dark surfaces the dark end, each container a step further from the background.
    // The fixed accents are the blue, orange and green pairs 18/19, 25/26 and 58/59; the reds
    // color52 to color55 are the error colours.
    val black = color13
    val white = color12
    val darkShadow = color11
    val lightSurfaceContainerLow = color11
    val lightSurfaceContainer = color10
    val lightSurfaceContainerHigh = color9
    val lightSurfaceContainerHighest = color8
    val lightOnSurfaceVariant = color5
    val darkSurfaceContainerLow = color1
    val darkSurfaceContainer = color2
    val darkSurfaceContainerHigh = color3
    val darkSurfaceContainerHighest = color4
    val darkOnSurfaceVariant = color7
    val tertiary = color14
    val tertiaryContainer = color15
    val primaryFixed = color19
    val secondaryFixed = color59
    val tertiaryFixed = color26
    val secondaryFixedDim = color58
    val tertiaryFixedDim = color25
    val errorContainer = color55
    val onErrorContainer = color52
    val lightError = color53
    val darkError = color54

    // The audio player's backgrounds, as ARGB: the dark colour of each of the palette's eight
    // pairs color32/33 to color46/47.
    val carmine: Long = 0xFF572F26
    val smoke: Long = 0xFF3F3D38
    val cedar: Long = 0xFF51422B
    val fern: Long = 0xFF355430
    val orchid: Long = 0xFF443041
    val aster: Long = 0xFF4A385C
    val cobalt: Long = 0xFF363E54
    val aqua: Long = 0xFF325349
}
