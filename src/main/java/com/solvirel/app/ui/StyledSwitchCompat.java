/*
 * Switch whose attribute-taking constructors pass the XML attributes to ComponentAttributes.apply
 * after the superclass setup. The context-only constructor skips that step and keeps the
 * SwitchCompat styling only.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import component.ComponentAttributes;

public class StyledSwitchCompat extends SwitchCompat {
    public StyledSwitchCompat(Context context) {
        super(context);
    }

    public StyledSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public StyledSwitchCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        ComponentAttributes.apply(this, attrs);
    }
}
