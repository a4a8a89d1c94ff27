/*
 * Copies plain text to the system clipboard and shortens text at a whitespace boundary, ending it
 * with an ellipsis.
 */
package app.util3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public abstract class ClipboardUtils {

    public static void copyToClipboard(final Context context, final String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }

    public static String truncateAtWhitespace(final String string, final int maxLength) {
        String result = string;
        // Text exactly maxLength long is also cut. For example, "hello world foo" with 10 starts
        // at index 8, stops at the space at 5 and gives "hello…". With no whitespace above index 0
        // the result is the ellipsis alone.
        if (string.length() >= maxLength) {

            //work backwards - find nearest whitespace to cut at
            int i = maxLength - 2;
            while (i > 0) {
                String item = string.substring(i, i + 1);
                if (!item.matches("\\s")) {
                    i--;
                    continue;
                } else {
                    break;
                }
            }
            if (i < 0) {
                i = 0;
            }
            result = result.substring(0, i) + "\u2026"; //append elipsis
        }
        return result;
    }
}
