/*
 * Splits text between two TextViews. Once the measuring view is laid out, the first view keeps up
 * to maxLine lines and any lines left over go to a second, ellipsized view. The work waits for
 * layout because getLineCount reports 0 until a layout exists. isEllipsized separately reports
 * whether a view's last line was cut.
 */
package app.util3;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public abstract class EllipsizeUtils {
    static void updateTruncatedText(final TextView readMoreText, final TextView ellipsizedText, final CharSequence text, final int maxLine) {
        applyMaxLines(readMoreText, ellipsizedText, text, maxLine);
    }

    public static boolean isEllipsized(final TextView tv) {
        Layout layout = tv.getLayout();

        if (layout != null) {
            final int lines = layout.getLineCount();
            if (lines > 0) {
                // Only the last line is checked; a null layout or no lines gives false.
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void updateWhenLaidOut(final TextView readMoreText, final TextView ellipsizedText, final CharSequence text, final int maxLine, final View textWithReadMore) {
        ViewUtils.getSizeWhenReady(textWithReadMore, true, new ViewUtils.ViewSizeCallback() {
            @Override
            public void onSizeReady(final View view, final int width, final int height) {
                EllipsizeUtils.updateTruncatedText(readMoreText, ellipsizedText, text, maxLine);
            }
        });
    }

    /**
     * Method to set max lines once the text view has been laid out.
     */
    public static void truncateText(final TextView textView, final TextView ellipsizedText, final String descriptionString, final int maxLine) {
        // The same view is both the first text view and the one whose size is awaited.
        EllipsizeUtils.updateWhenLaidOut(textView, ellipsizedText, descriptionString, maxLine, textView);
    }

    /**
     * Method limits number of lines to display for description text view
     */
    private static void applyMaxLines(final TextView readMoreText, final TextView ellipsizedText, final CharSequence text, final int maxLine) {
        int lineCount = readMoreText.getLineCount();

        // With maxLine 4 and a 1-line first view, the second view gets the text capped at 3 lines;
        // empty text hides it instead.
        if (lineCount < maxLine) {
            if (TextUtils.isEmpty(text)) {
                ellipsizedText.setVisibility(View.GONE);
            } else {
                ellipsizedText.setVisibility(View.VISIBLE);
                ellipsizedText.setText(text);
                ellipsizedText.setMaxLines(maxLine - lineCount);
            }
        } else {
            readMoreText.setMaxLines(maxLine);
            ellipsizedText.setVisibility(View.GONE);
        }
    }
}
