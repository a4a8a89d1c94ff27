// Stand-in: the media player's Assertions under the short name the code uses (a = checkArgument); hands on to the served player's.
package F7;

import com.google.android.exoplayer2.util.Assertions;

public final class a_2 {
    private a_2() {
    }

    public static void a(boolean expression) {
        Assertions.checkArgument(expression);
    }
}
