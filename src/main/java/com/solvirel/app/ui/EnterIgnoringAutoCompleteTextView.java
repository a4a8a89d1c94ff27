/*
 * An auto-complete text field that consumes Enter key releases itself and passes every other key
 * release to the superclass. The constructors that receive attributes also apply them through
 * ComponentAttributes.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import component.ComponentAttributes;

public class EnterIgnoringAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public EnterIgnoringAutoCompleteTextView(Context context) {
        // This constructor gets no attributes, so ComponentAttributes is not applied.
        super(context);
    }

    public EnterIgnoringAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public EnterIgnoringAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        ComponentAttributes.applyAttributes(this, attrs);
    }

    // Consumes the Enter key release so it is not handled further
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only key-up is intercepted; the Enter key-down still reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_ENTER){
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
