package com.solvirel.app.ui;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that keeps the full text it is given and shows what getDisplayText makes of it;
 * createDisplayText cuts the text to the view's max lines and ends it with the custom ellipsis.
 */
public abstract class MultilineEllipseTextView extends AppCompatTextView {
    // Not initialised here: the superclass constructor may already have set it through setText.
    private CharSequence fullText;
    private boolean showingDisplayText;

    public MultilineEllipseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilineEllipseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract CharSequence getCustomEllipsisText();

    protected abstract SpannableString getDisplayText();

    protected abstract String getEllipsisUnderlinedText();

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (showingDisplayText) {
            super.setText(text, type);
            return;
        }
        fullText = text == null ? "" : text;
        // The superclass constructor sets text before this class is initialised.
        if (getLayoutParams() == null && getWidth() == 0) {
            super.setText(fullText, type);
        } else {
            refreshText();
        }
    }

    public CharSequence getFullText() {
        return fullText == null ? "" : fullText;
    }

    /** Shows getDisplayText again, e.g. after the expanded state or the width changed. */
    protected void refreshText() {
        showingDisplayText = true;
        try {
            super.setText(getDisplayText(), BufferType.SPANNABLE);
        } finally {
            showingDisplayText = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::refreshText);
        }
    }

    /**
     * The text as is when it fits in the max lines (or the width is not known yet); otherwise its
     * start, cut back until it and the custom ellipsis fit.
     */
    protected SpannableString createDisplayText(CharSequence text) {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int maxLines = getMaxLines();
        if (width <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE
                || layoutFor(text, width).getLineCount() <= maxLines) {
            return new SpannableString(text);
        }
        CharSequence ellipsis = getCustomEllipsisText();
        int end = layoutFor(text, width).getLineEnd(maxLines - 1);
        while (end > 0) {
            CharSequence candidate = new SpannableStringBuilder(text, 0, end).append(ellipsis);
            if (layoutFor(candidate, width).getLineCount() <= maxLines) {
                return new SpannableString(candidate);
            }
            end--;
        }
        return new SpannableString(ellipsis);
    }

    private Layout layoutFor(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
