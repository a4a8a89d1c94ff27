package com.pspdfkit.internal.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.util.List;

public class ColorUtils {

    /**
     * Constant WHITE
     */
    private static final int WHITE = Color.WHITE;

    /**
     * Constant BLACK
     */
    private static final int BLACK = Color.BLACK;

    /**
     * Changes the alpha of the given color.
     *
     * @param color Color to change the alpha in.
     * @param alpha New alpha.
     * @return New color with the changed alpha.
     */
    public static int withAlpha(final int color, int alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Returns a contrasting color (white or black) to the given color.
     *
     * @param color Color you want to find the contrasting color for.
     * @return Black or White.
     */
    public static int contrastingTextColor(int color) {
        // Alpha is forced to 255 so contrast is judged on the opaque color. On a tie, white wins.
        return pickHigherContrast(BLACK, WHITE, withAlpha(color, 255));
    }

    /**
     * Returns a contrasting color (white or black) to the given color that provides enhanced readability, if possible.
     *
     * @param contrastingTo Color you want to find the contrasting color for.
     * @return Color with enhanced readability contrasting to {@param @contrastingTo}.
     */
    public static int contrastingColor(int contrastingTo) {
        contrastingTo = withAlpha(contrastingTo, 255);
        final int BLACK_OR_WHITE = contrastingTextColor(contrastingTo);
        // The result is negative when no alpha of the chosen color reaches a contrast ratio of 7
        // against the background.
        final int TINTED_BLACK_OR_WHITE = androidx.core.graphics.ColorUtils.calculateMinimumAlpha(BLACK_OR_WHITE, contrastingTo, 7.f);
        if (TINTED_BLACK_OR_WHITE >= 0) {
            return androidx.core.graphics.ColorUtils.setAlphaComponent(BLACK_OR_WHITE, TINTED_BLACK_OR_WHITE);
        } else {
            // No tinted white or black found that reaches contrast 7; stick with the original choice.
            return BLACK_OR_WHITE;
        }
    }

    /**
     * Returns a color with max alpha.
     *
     * @param color Color to fill with.
     * @return Color with alpha = 255.
     */
    public static int makeOpaque(int color) {
        // 0 (fully transparent black) is returned unchanged; isOpaque treats it as opaque, so the
        // two stay consistent.
        if (color == 0) return color;
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, 255);
    }

    /**
     * Returns true if the given color is opaque.
     *
     * @param color Color to check.
     * @return true if opaque.
     */
    public static boolean isOpaque(final int color) {
        // 0 counts as opaque on purpose, matching makeOpaque, which leaves 0 untouched.
        return Color.alpha(color) == 255 || color == 0;
    }

    /**
     * Finds and returns a contrast color to the given color based on the current theme.
     *
     * @param context      Context used to extract current theme's colorForeground and colorForegroundInverse attributes.
     * @param contrastingTo Color you want to find the contrasting color for.
     * @return A color with enhanced readability contrasting {@param @contrastingTo}.
     */
    public static int contrastColorForTheme(@NonNull Context context, int contrastingTo) {
        Resources.Theme theme = context.getTheme();
        TypedArray arr = theme.obtainStyledAttributes(new int[]{android.R.attr.colorForeground, android.R.attr.colorForegroundInverse});
        // Falls back to black and white when the theme defines neither attribute. The array is
        // recycled before the colors are used.
        int firstColor = arr.getColor(0, BLACK);
        int secondColor = arr.getColor(1, WHITE);
        arr.recycle();

        contrastingTo = withAlpha(contrastingTo, 255);
        int BLACK_OR_WHITE = pickHigherContrast(firstColor, secondColor, contrastingTo);
        int TINTED_BLACK_OR_WHITE = androidx.core.graphics.ColorUtils.calculateMinimumAlpha(BLACK_OR_WHITE, contrastingTo, 7.f);
        if (TINTED_BLACK_OR_WHITE >= 0) {
            return androidx.core.graphics.ColorUtils.setAlphaComponent(BLACK_OR_WHITE, TINTED_BLACK_OR_WHITE);
        } else {
            // No tinted white or black found that reaches contrast 7; stick with the original choice.
            return BLACK_OR_WHITE;
        }
    }

    private static int pickHigherContrast(int color1, int color2, int color) {
        final double CONTRAST1 = androidx.core.graphics.ColorUtils.calculateContrast(color1, color);
        final double CONTRAST2 = androidx.core.graphics.ColorUtils.calculateContrast(color2, color);
        // Ties return color2.
        return (CONTRAST1 > CONTRAST2) ? color1 : color2;
    }

    /**
     * Each channel is clamped at 1.0 and then truncated. Example: red 0 with amount 0.5 gives 127,
     * and red 255 stays 255. Alpha is kept.
     */
    public static int lightenColor(int color, float amount) {
        return Color.argb(Color.alpha(color),
                (int) (Math.min(((float) Color.red(color) / 255.f) + amount, 1.0f) * 255.f),
                (int) (Math.min(((float) Color.green(color) / 255.f) + amount, 1.0f) * 255.f),
                (int) (Math.min(((float) Color.blue(color) / 255.f) + amount, 1.0f) * 255.f));
    }

    public static int toLightTint(int color) {
        color = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 100);
        color = androidx.core.graphics.ColorUtils.compositeColors(color, Color.WHITE);

        return color;
    }

    /**
     * Scales the first component of the given color's converted representation. Transparent is treated as white.
     *
     * @param color             The input color
     * @param lightnessModifier The factor the first component is multiplied with
     * @return The modified color
     */
    public static int scaleLightness(int color, float lightnessModifier) {
        // Mapping transparent to white keeps transparent input from being scaled as black.
        if(color == Color.TRANSPARENT){
            color = Color.WHITE;
        }
        double[] hsl = new double[3];
        androidx.core.graphics.ColorUtils.RGBToLAB(Color.red(color), Color.green(color), Color.blue(color), hsl);

        hsl[0] *= lightnessModifier;

        return androidx.core.graphics.ColorUtils.LABToColor(hsl[0], hsl[1], hsl[2]);
    }

    /**
     * Checks whether or not all colors in a list are opaque.
     *
     * @param colors List to check.
     * @return true if all colors are opaque, false otherwise.
     * @see #isOpaque(int)
     */
    public static boolean areAllOpaque(@NonNull List<Integer> colors) {
        for (Integer color : colors) {
            if (!isOpaque(color)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set status bar color
     *
     * @param window window
     * @param color  status bar color
     */
    public static void setStatusBarColor(Window window, int color) {
        if (window == null) return;
        // The window must draw system bar backgrounds and the translucent status flag must be
        // cleared, or setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }
}
