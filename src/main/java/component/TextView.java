/*
 * A text view that applies ComponentAttributes on creation. On API 33 and later it turns on full
 * hyphenation and strict line breaking. It can also report, after the text is set, whether that
 * text runs past a given number of lines.
 */
package component;

import android.content.Context;
import android.graphics.text.LineBreakConfig;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

public class TextView
        extends androidx.appcompat.widget.AppCompatTextView {

    public TextView(Context context) {
        this(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ComponentAttributes.readAttributes(this, attrs, defStyleAttr);
        applyTextMode();
    }

    private void applyTextMode() {
        // full hyphenation and strict line breaking, available from API 33
        if (Build.VERSION.SDK_INT >= 33) {
            setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL_FAST);
            setLineBreakStyle(LineBreakConfig.LINE_BREAK_STYLE_STRICT);
        }
    }

    /** Applies the text appearance of the given style. */
    public void setTextStyle(app.resid.TextStyle style) {
        setTextAppearance(style.styleRes);
    }

    public void applyCustomBreaking(int mode) {
        ComponentAttributes.applyBreakStrategy(this, mode);
    }

    /**
     * maxLines is only compared with the line count and is not applied to the view.
     */
    public void setTextAndMeasureIfTruncated(CharSequence text, int maxLines,
                                             TextView.TruncationListener truncationListener) {
        super.setText(text);
        // Posting defers the check to a later turn of the view's message queue, so the line count
        // is read after the new text has had a chance to be laid out. With 4 lines and maxLines 3,
        // the listener gets true.
        post(new Runnable() {
            @Override
            public void run() {
                truncationListener.onTruncationChecked(getLineCount() > maxLines);
            }
        });
    }

    public interface TruncationListener {
        void onTruncationChecked(boolean truncated);
    }
}
