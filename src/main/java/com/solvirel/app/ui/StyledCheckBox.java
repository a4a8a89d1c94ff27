/*
 * Checkbox whose two constructors pass the XML attributes to ComponentAttributes.apply after the
 * superclass setup; it has no context-only constructor.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import component.ComponentAttributes;

public class StyledCheckBox extends AppCompatCheckBox {
    public StyledCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    public StyledCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        ComponentAttributes.apply(this, attrs);
    }
}
