/*
 * A multiline ellipsizing text view that switches between two display forms when tapped and
 * reports each switch to an optional listener. The expanded flag picks the form in getDisplayText.
 * expand and collapse flip the flag, call refreshText from the superclass to redraw, then notify.
 * toggleExpanded, which the click listener set in init calls, chooses between them.
 */
package com.solvirel.app.ui;

import app.resid.ColorRes;

import app.resources.AppResourceIds;

import app.util3.TextUtils2;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class ExpandingTextView extends MultilineEllipseTextView {
    public interface OnCollapsedStateListener {

        void onStateChanged(boolean isExpanded);
    }

    private boolean expanded;
    private OnCollapsedStateListener stateChangedListener;

    public ExpandingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Starts true, so the first display passes the full text through createDisplayText instead
        // of showing it as is.
        expanded = true;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded();
            }
        });
    }

    private void notifyStateChanged(boolean state) {
        if (stateChangedListener != null) stateChangedListener.onStateChanged(state);
    }

    @Override
    protected CharSequence getCustomEllipsisText() {
        // Builds HTML from an ellipsis entity, a non-breaking space and the link text inside a
        // font tag, with the link color resource turned into a hex string for its color attribute.
        String colorWashedEllipsis = String.format(Locale.US, "&#8230;&nbsp;<font color=\"%s\">%s</font>", TextUtils2.toHexColor(getResources().getColor(ColorRes.colorEllipsisLink)), getEllipsisUnderlinedText());
        return Html.fromHtml(colorWashedEllipsis);
    }

    @Override
    protected SpannableString getDisplayText() {
        return expanded ? createDisplayText(getFullText()) : new SpannableString(getFullText());
    }

    @Override
    protected String getEllipsisUnderlinedText() {
        return getResources().getString(AppResourceIds.ellipsisLinkText);
    }

    /**
     * expand and collapse act only on a real change, so repeated calls neither redraw nor notify
     * again.
     */
    public void expand() {
        if (!expanded) {
            expanded = true;
            refreshText();
            notifyStateChanged(true);
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            refreshText();
            notifyStateChanged(false);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpanded() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }

    public void setCollapsedStateChangedListener(OnCollapsedStateListener listener) {
        stateChangedListener = listener;
    }
}
