/*
 * Checked text view whose attribute-taking constructors pass the XML attributes to
 * ComponentAttributes.apply after the superclass setup. The context-only constructor skips that
 * step, so an instance built in code keeps the AppCompatCheckedTextView styling only.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import component.ComponentAttributes;

public class StyledCheckedTextView extends AppCompatCheckedTextView {
    public StyledCheckedTextView(Context context) {
        super(context);
    }

    public StyledCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public StyledCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        ComponentAttributes.apply(this, attrs);
    }
}
