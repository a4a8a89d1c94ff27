/*
 * Extends the autocomplete text field with a clear icon at its end that appears only while the
 * field holds text and the button is enabled. A text watcher keeps hasText current and swaps the
 * end compound drawable. A touch listener reads that same flag to turn a tap released over the
 * icon area into a call to the registered OnClearListener. Filtering is allowed at any text
 * length.
 */
package com.solvirel.app.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.resid.ColorUtils;
import app.resid.DrawableIds;
import app.resources.DimenRes;

public class SearchAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private Drawable clearIcon = null;
    private boolean showClearButton = true;
    private boolean hasText = false;
    private OnClearListener clearListener = null;

    public SearchAutoCompleteTextView(Context context) {
        super(context);

        initView();
    }

    public SearchAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skips initView in the layout editor preview; the single-argument constructor always runs
        // it.
        if (!this.isInEditMode()) {
            initView();
        }
    }

    public SearchAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!this.isInEditMode()) {
            initView();
        }
    }

    private void initView() {
        clearIcon = AppCompatResources.getDrawable(getContext(), DrawableIds.clearIcon);
        // Replaces all padding, leaving only end room for the icon, so left, top and bottom become
        // 0.
        setPadding(0, 0, getContext().getResources().getDimensionPixelOffset(DimenRes.clearIconEndPadding), 0);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap released over the clear icon at the end of the field clears the query
                if (hasText && showClearButton && event.getAction() == MotionEvent.ACTION_UP && clearListener != null) {
                    int clearSize = getContext().getResources().getDimensionPixelSize(DimenRes.clearIconSize);
                    int width = getWidth();
                    // The hit area is the last clearSize pixels of the view's width: with width
                    // 400 and clearSize 48, a release at x 352 or more clears and consumes the
                    // event, while a smaller x falls through to normal touch handling.
                    if (event.getX() >= width - clearSize) {
                        clearListener.onClear();
                        return true;
                    }
                }
                return false;
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only after an edit, so hasText stays false until the first change, even for
                // text set before this watcher was attached.
                hasText = s.toString().length() > 0;
                if (hasText && showClearButton) {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
    }

    @Override
    public boolean enoughToFilter() {
        // Always true, so filtering runs even on an empty or short query instead of waiting for
        // the threshold.
        return true;
    }

    public void setClearIconTint(int color) {
        // Replaces the stored icon; the shown drawable picks up the new tint only at the next text
        // change.
        clearIcon = ColorUtils.tintDrawable(clearIcon, color);
    }

    public void setOnClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setShowClearButton(boolean showClearButton) {
        this.showClearButton = showClearButton;
    }

    public interface OnClearListener {
        void onClear();
    }
}
