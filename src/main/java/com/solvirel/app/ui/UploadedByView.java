/*
 * Compound view that inflates its own layout holding a label, an avatar and a username text, then
 * sizes the two texts from XML attributes when they are present. Every constructor runs initViews
 * before applyStyleAttributes, because the attribute step writes to views that initViews looks up.
 * The one-argument constructor skips attributes entirely. The username is kept in a field, so it
 * can be set whether or not the views exist yet.
 */
package com.solvirel.app.ui;

import resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleableRes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class UploadedByView extends ConstraintLayout {
    private TextView labelView;
    private ImageView avatarView;
    private TextView usernameView;
    /**
     * Starts empty, so initViews can always set the username text without passing null.
     */
    private String username = "";

    private void initViews() {
        // Inflating with attachToRoot true makes the layout's views children of this
        // ConstraintLayout, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.uploaded_by_view, this, true);
        usernameView = findViewById(ResourceIds.uploaded_by_username);
        labelView = findViewById(ResourceIds.uploaded_by_label);
        avatarView = findViewById(ResourceIds.uploaded_by_avatar);

        usernameView.setText(username);
    }

    private void applyStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableRes.UploadedByView,
                defStyleAttr, 0);
        try {
            // -1 marks an unset attribute. Pixel sizes are whole numbers, for example 14sp at
            // density 2 gives 28, and they are applied as px so they are not scaled twice.
            float labelTextSize = a.getDimensionPixelSize(StyleableRes.UploadedByView_labelTextSize, -1);
            if (labelTextSize != -1) {
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            }
            float usernameTextSize = a.getDimensionPixelSize(StyleableRes.UploadedByView_usernameTextSize, -1);
            if (usernameTextSize != -1) {
                usernameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, usernameTextSize);
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if a lookup throws.
            a.recycle();
        }
    }

    public void setUsername(String username) {
        this.username = username;
        // Skips the text update when the views have not been found yet; initViews applies the
        // stored username once it runs.
        if (usernameView != null) {
            usernameView.setText(username);
        }
    }

    /**
     * Static form that takes the view as an argument and delegates to the instance setter.
     */
    public static void setUsername(UploadedByView view, String username) {
        view.setUsername(username);
    }

    public UploadedByView(Context context) {
        super(context);
        initViews();
    }

    public UploadedByView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
        applyStyleAttributes(attrs, 0);
    }

    public UploadedByView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyStyleAttributes(attrs, defStyleAttr);
    }
}
