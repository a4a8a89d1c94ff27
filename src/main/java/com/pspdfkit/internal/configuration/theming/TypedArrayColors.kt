package com.pspdfkit.internal.configuration.theming

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue
import android.util.TypedValue.TYPE_FIRST_INT
import android.util.TypedValue.TYPE_LAST_INT
import android.util.TypedValue.TYPE_NULL
import android.util.TypedValue.TYPE_STRING
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * If the [styleAttribute] in the [TypedArray] contains a value that represents a color, then it will be returned.
 * Otherwise, it will try to obtain a color from the current theme of the [Context], using the [defaultThemeAttribute].
 * If the value is not present in the theme, then the color will be resolved from the [defaultColor] resource.
 *
 * @param context An instance of [Context] to be used to resolve a resource color.
 * @param styleAttribute Style attribute ID that should return a color.
 * @param defaultThemeAttribute Theme attribute ID that should return the default color.
 * @param defaultColor Resource id of the default color, in case [styleAttribute] and [defaultThemeAttribute]
 * fail to resolve the color.
 */
internal fun TypedArray.getColorWithThemeFallback(
    context: Context,
    @AttrRes styleAttribute: Int,
    @AttrRes defaultThemeAttribute: Int,
    @ColorRes defaultColor: Int,
): Int {
    // The type check guards getColor, which throws for values that are not colors, such as
    // dimensions or booleans.
    if (hasValue(styleAttribute) && hasColorValue(styleAttribute)) {
        // The default 0 is never returned here, because the attribute was just checked to hold a
        // color.
        return getColor(styleAttribute, 0)
    }
    // With resolveRefs set to true, references are followed, so data holds the final value. It is
    // returned as a color without checking its type.
    return TypedValue().let { typedValue ->
        // Try getting default color from current theme.
        if (context.theme.resolveAttribute(defaultThemeAttribute, typedValue, true)) {
            typedValue.data
        } else {
            // The theme attribute is not present in the theme, resolve the default color resource.
            ContextCompat.getColor(context, defaultColor)
        }
    }
}

/**
 * If the [styleAttribute] in the [TypedArray] contains a value that represents a color, then it will be returned.
 * Otherwise, the color will be resolved from the [defaultColor] resource.
 *
 * @param context An instance of [Context] to be used to resolve a resource color.
 * @param styleAttribute Style attribute ID that should return a color.
 * @param defaultColor Resource id of the default color, in case [styleAttribute] does not contain a valid color.
 */
internal fun TypedArray.getColorOrDefault(
    context: Context,
    @AttrRes styleAttribute: Int,
    @ColorRes defaultColor: Int,
): Int {
    if (hasValue(styleAttribute) && hasColorValue(styleAttribute)) {
        return getColor(styleAttribute, 0)
    }
    // Fall back to the default color resource.
    return ContextCompat.getColor(context, defaultColor)
}

/**
 * This only reads from the array. Recycling stays with the caller that obtained it.
 */
@SuppressLint("Recycle")
internal fun TypedArray.hasColorValue(@AttrRes styleAttribute: Int): Boolean {
    val value = TypedValue()
    return if (getValue(styleAttribute, value)) {
        when (value.type) {
            // The integer range covers the color literal types. Strings are accepted because
            // getColor resolves them as color state list files and returns their default color.
            TYPE_NULL, in TYPE_FIRST_INT..TYPE_LAST_INT, TYPE_STRING,
            -> true
            else -> false
        }
    } else {
        false
    }
}
