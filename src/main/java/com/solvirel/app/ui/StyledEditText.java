/*
 * Edit text that passes its XML attributes to ComponentAttributes.apply and then, on API 33 and
 * later, turns on full fast hyphenation and strict line breaking.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.graphics.text.LineBreakConfig;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import component.ComponentAttributes;

public class StyledEditText extends AppCompatEditText {
    public StyledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public StyledEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        ComponentAttributes.apply(this, attrs);
        configureHyphenation();
    }

    private void configureHyphenation() {
        // LineBreakConfig and setLineBreakStyle exist only from API 33, so older devices get only
        // the component attributes.
        if (Build.VERSION.SDK_INT >= 33) {
            setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL_FAST);
            setLineBreakStyle(LineBreakConfig.LINE_BREAK_STYLE_STRICT);
        }
    }
}
