/*
 * Declares what the UI for one form element type provides: its view and element, a changes
 * observable, show, hide and release, plus the inherited listener for form editing mode changes.
 */
package com.pspdfkit.internal.views.forms;

import android.view.View;

import androidx.annotation.NonNull;

import com.pspdfkit.forms.FormElement;
import com.pspdfkit.ui.special_mode.manager.FormManager;

import io.reactivex.rxjava3.core.Observable;

/**
 * Interface specifying what an FormElement UI implementation should do.
 */
public interface FormElementView<T extends FormElement> extends FormManager.OnFormElementEditingModeChangeListener {

    @NonNull
    View getView();

    T getFormElement();

    @NonNull
    Observable getChangesObservable();

    void show();

    void hide();

    void release();
}
