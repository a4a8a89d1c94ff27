/*
 * A FrameLayout that keeps added child views underneath the views it inflates itself, and shows
 * its own content view only while ApiClient reports maintenance. While attached it is registered
 * as an ApiClient maintenance listener, and it applies the current state on attach. Each addView
 * overload routes the insertion index through the reserved-children limit, so callers cannot place
 * views above the inflated ones.
 */
package com.solvirel.app.ui;

import app.resources.ResTypeD;

import app.resources.ResourceIds;

import com.solvirel.api.ApiClient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FragmentFrame extends FrameLayout implements ApiClient.MaintenanceListener {

    private int reservedChildCount;

    private View contentView;

    public FragmentFrame(Context context) {
        super(context);
        initViews();
    }

    public FragmentFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FragmentFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(ResTypeD.fragment_frame, this);

        // Counts the inflated children so later insertions stay at indices below them, which draws
        // them underneath.
        reservedChildCount = getChildCount();
        contentView = findViewById(ResourceIds.frame_content_view);
    }

    private void setContentVisible(final boolean visible) {
        contentView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            contentView.bringToFront();
        }

        // Runs on every visibility change, shown or hidden, whenever the frame sits in a
        // GlobalNavActivity.
        if (getContext() instanceof GlobalNavActivity) {
            ((GlobalNavActivity) getContext()).showGlobalNav();
        }
    }

    private int clampInsertionIndex(final int index) {
        // A negative index means append, which here is just under the reserved children.
        if (index < 0) {
            return getMaxInsertionIndex();
        }
        // Example: with 2 reserved and 3 added children the limit is 3, so index 10 becomes 3 and
        // index 1 stays 1.
        return Math.min(index, getMaxInsertionIndex());
    }

    // Added views are kept below the views inflated in initViews()
    private int getMaxInsertionIndex() {
        return getChildCount() - reservedChildCount;
    }

    @Override
    public void onMaintenanceChanged(boolean maintenance) {
        setContentVisible(maintenance);
    }

    @Override
    public void addView(View head) {
        super.addView(head, getMaxInsertionIndex());
    }

    @Override
    public void addView(View head, int index) {
        super.addView(head, clampInsertionIndex(index));
    }

    @Override
    public void addView(View head, int width, int height) {
        // Goes through the LayoutParams overload so these views also land under the reserved
        // children.
        addView(head, new FrameLayout.LayoutParams(width, height));
    }

    @Override
    public void addView(View head, ViewGroup.LayoutParams params) {
        super.addView(head, getMaxInsertionIndex(), params);
    }

    @Override
    public void addView(View head, int index, ViewGroup.LayoutParams params) {
        super.addView(head, clampInsertionIndex(index), params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ApiClient.addListener(this);

        // Applies the state at attach time, since the frame was not registered for changes made
        // while it was detached.
        setContentVisible(ApiClient.isMaintenance());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ApiClient.removeListener(this);
    }

    // Utils

    public static FragmentFrame wrapInFrame(final View view) {
        FragmentFrame frame = new FragmentFrame(view.getContext());

        final ViewGroup.LayoutParams viewParams = view.getLayoutParams();
        // Only FrameLayout params are copied to the frame. The wrapped view keeps its own params
        // either way, and addView places it under the reserved children.
        if (viewParams instanceof FrameLayout.LayoutParams) {
            frame.setLayoutParams(viewParams);
        }

        frame.addView(view);

        return frame;
    }
}
