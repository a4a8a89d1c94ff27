package o0;

import androidx.compose.ui.graphics.ColorKt;

/** Stand-in: Compose's ColorKt under the short names the code uses (d is Color(long), as its packed value). */
public final class A0_2 {
    private A0_2() {
    }

    public static long d(long color) {
        return ColorKt.Color(color);
    }
}
