/*
 * Toggle button that registers one internal checked-change listener, which updates the text color
 * and then calls each listener added through addOnCheckedChangeListener. The background swaps
 * between a checked and an unchecked drawable whenever either drawable or the checked state
 * changes. setModel takes a reader color set, recolors the text and replaces both drawables with
 * the checkable pair for its error color. A drawable state hook adds the checkable state to every
 * state set.
 */
package com.solvirel.app.ui;

import app.injection2.Log;

import app.reader.theme.ReaderColors;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ThemeManager2;

import app.resources.DrawableRes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.core.content.ContextCompat;

import component.ComponentAttributes;

import java.util.ArrayList;
import java.util.List;

public class StyledToggleButton extends AppCompatToggleButton {
    /**
     * The only listener this button registers with the superclass; setOnCheckedChangeListener
     * compares against it to tell it apart from outside listeners.
     */
    private OnCheckedChangeListener checkedChangeListener;
    /**
     * Outside listeners, called in insertion order after the text color update.
     */
    private List<OnCheckedChangeListener> checkedChangeListeners = new ArrayList<>();
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private ReaderColors model;

    public StyledToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public StyledToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        ComponentAttributes.apply(this, attrs);
        checkedChangeListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateTextColor();
                for (OnCheckedChangeListener listener : checkedChangeListeners) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        };
        // Registered before the drawables are loaded; each setter below calls updateBackground, so
        // the background matches the checked state once both are set.
        setOnCheckedChangeListener(checkedChangeListener);
        setCheckedDrawable(ContextCompat.getDrawable(getContext(), DrawableRes.CHECKED_TOGGLE));
        setUnCheckedDrawable(ContextCompat.getDrawable(getContext(), DrawableRes.UNCHECKED_TOGGLE));
    }

    private void updateBackground() {
        setBackground(isChecked() ? checkedDrawable : uncheckedDrawable);
    }

    /**
     * Leaves the color unchanged when there is no model or the model is DEFAULT. Checked uses the
     * fill color and unchecked uses the tint color.
     */
    private void updateTextColor() {
        if (model != null && model != ThemeManager2.ThemeColor.DEFAULT) {
            setTextColor(ReaderColorMappings.asResourceColor(isChecked() ? model.getFillColor() : model.getTintColor()).getColor());
        }
    }

    public void addOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        checkedChangeListeners.add(listener);
    }

    public void setModel(final ReaderColors model) {
        this.model = model;
        updateTextColor();
        // model must be non-null here because its error color is read; the checkable pair replaces
        // the default drawables loaded at construction.
        final ReaderColors.ReaderColor.CheckableColor checkable = ReaderColorMappings.asCheckableColor(model.getErrorColor());
        setCheckedDrawable(checkable.getChecked().getDrawable());
        setUnCheckedDrawable(checkable.getUnchecked().getDrawable());
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so state_checkable can be merged in, which marks the button
        // checkable in every drawable state, checked or not.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(drawableState, new int[]{android.R.attr.state_checkable});
        return drawableState;
    }

    /** Sets the text of both text on and text off to the same value. */
    public void setButtonText(CharSequence text) {
        setTextOn(text);
        setTextOff(text);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The background follows the state here rather than in the internal listener, so every
        // setChecked call updates it, including programmatic ones.
        updateBackground();
    }

    public void setCheckedDrawable(Drawable checkedDrawable) {
        this.checkedDrawable = checkedDrawable;
        updateBackground();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        // The internal listener and null pass without a log. Any other listener is installed in
        // the superclass, replacing the internal one, and then Log.fatal is called. Passing null
        // removes the internal listener, which stops the text color updates and the fan-out.
        if (listener != null && !listener.equals(checkedChangeListener)) {
            Log.fatal("Please use addOnCheckChangeListener()");
        }
    }

    public void setUnCheckedDrawable(Drawable unCheckedDrawable) {
        this.uncheckedDrawable = unCheckedDrawable;
        updateBackground();
    }
}
