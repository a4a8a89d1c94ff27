/*
 * Extension functions that turn a ReaderColors theme into ColorStateListColor values for text,
 * tint, selected, accent, icon, divider, highlight, background and surface uses. Each builder
 * reads three colours from the theme and casts each one with asResourceColor. It resolves each to
 * a colour int and passes the three to ColorUtils.colorsToColorStateList in a fixed order. The
 * casts throw ClassCastException when a colour is another ReaderColor subtype, so every colour
 * used by these builders must be a resource colour. JvmName exposes them to Java as static methods
 * of ReaderColorMappings.
 */
@file:JvmName("ReaderColorMappings")

package app.reader.theme

import android.content.res.ColorStateList
import app.reader.theme.ReaderColors.ReaderColor
import app.resid.ColorUtils

fun ReaderColor.asResourceColor() = this as ReaderColors.ReaderColor.ResourceColor

/**
 * ColorStateList.valueOf gives a list that has the same single colour for every state.
 */
fun ReaderColors.ReaderColor.ResourceColor.toColorStateList() : ReaderColors.ReaderColor.ColorStateListColor

    = ReaderColors.ReaderColor.ColorStateListColor(
        ColorStateList.valueOf(this.color)
            )

/**
 * Like asResourceColor, this cast throws unless the colour really is a DrawableColor.
 */
fun ReaderColor.asDrawableColor() = this as ReaderColors.ReaderColor.DrawableColor

/**
 * Throws ClassCastException for any colour that is not a CheckableColor.
 */
fun ReaderColor.asCheckableColor() = this as ReaderColors.ReaderColor.CheckableColor



/**
 * The position of each colour in the call decides its role in the resulting list, so reordering
 * the arguments changes the result.
 */
fun ReaderColors.toTextStateList() : ReaderColors.ReaderColor.ColorStateListColor {
    return ReaderColors.ReaderColor.ColorStateListColor(
        ColorUtils.colorsToColorStateList(
            focusColor.asResourceColor().color,
            surfaceColor.asResourceColor().color,
            rippleColor.asResourceColor().color))

}

fun ReaderColors.toTintStateList() : ReaderColors.ReaderColor.ColorStateListColor {
    return ReaderColors.ReaderColor.ColorStateListColor(
        ColorUtils.colorsToColorStateList(
            linkColor.asResourceColor().color,
            subtitleColor.asResourceColor().color,
            rippleColor.asResourceColor().color))

}


/**
 * borderColor is passed both first and third, so only the middle slot differs.
 */
fun ReaderColors.toSelectedStateList() : ReaderColors.ReaderColor.ColorStateListColor {
    return ReaderColors.ReaderColor.ColorStateListColor(
        ColorUtils.colorsToColorStateList(
            borderColor.asResourceColor().color,
            primaryText.asResourceColor().color,
            borderColor.asResourceColor().color))

}

fun ReaderColors.toAccentStateList() : ReaderColors.ReaderColor.ColorStateListColor {
    return ReaderColors.ReaderColor.ColorStateListColor(
        ColorUtils.colorsToColorStateList(
            fillColor.asResourceColor().color,
            accentColor.asResourceColor().color,
            fillColor.asResourceColor().color))

}

fun ReaderColors.toIconStateList() : ReaderColors.ReaderColor.ColorStateListColor {
    return ReaderColors.ReaderColor.ColorStateListColor(
        ColorUtils.colorsToColorStateList(
            textColor.asResourceColor().color,
            subtitleColor.asResourceColor().color,
            rippleColor.asResourceColor().color))

}

fun ReaderColors.toDividerStateList() : ReaderColors.ReaderColor.ColorStateListColor {
    return ReaderColors.ReaderColor.ColorStateListColor(
        ColorUtils.colorsToColorStateList(
            selectedColor.asResourceColor().color,
            subtitleColor.asResourceColor().color,
            switchColor.asResourceColor().color))

}

/**
 * controlColor is passed at both ends, with surfaceColor only in the middle slot.
 */
fun ReaderColors.toHighlightStateList() : ReaderColors.ReaderColor.ColorStateListColor {
    return ReaderColors.ReaderColor.ColorStateListColor(
        ColorUtils.colorsToColorStateList(
            controlColor.asResourceColor().color,
            surfaceColor.asResourceColor().color,
            controlColor.asResourceColor().color))

}

/**
 * Uses the same three colours in the same order as toSurfaceStateList, so the two builders give
 * matching lists.
 */
fun ReaderColors.toBackgroundStateList() : ReaderColors.ReaderColor.ColorStateListColor {
    return ReaderColors.ReaderColor.ColorStateListColor(
        ColorUtils.colorsToColorStateList(
            background.asResourceColor().color,
            accentColor.asResourceColor().color,
            secondaryText.asResourceColor().color))

}

fun ReaderColors.toSurfaceStateList() : ReaderColors.ReaderColor.ColorStateListColor {
    return ReaderColors.ReaderColor.ColorStateListColor(
        ColorUtils.colorsToColorStateList(
            background.asResourceColor().color,
            accentColor.asResourceColor().color,
            secondaryText.asResourceColor().color))

}
