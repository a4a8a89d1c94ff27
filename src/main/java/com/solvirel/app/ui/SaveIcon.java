/*
 * Shows a document's library state as an icon whose drawable, tint and content description switch
 * between in-library and not-in-library values read from style attributes. A DocumentController
 * presenter does the library work. setDocument builds a DocumentLibraryPresenter with this view as
 * its listener. setPresenter either hides the icon, or refreshes the presenter, schedules a state
 * refresh and installs the click handler. Clicks go to the presenter, through an unsave
 * confirmation dialog while the presenter reports loading, and the listener callbacks toast a
 * message and post an icon update.
 */
package com.solvirel.app.ui;

import app.analytics.SolvirelAnalytics;

import androidx.appcompat.content.res.AppCompatResources;

import app.resid.ColorRes;
import app.resid.ColorUtils;
import app.resid.IconRes;

import app.resources.AppResourceIds;
import app.resources.StyleableRes;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.ui.dialogs.UnsaveConfirmationHelper;

import component.SolvirelImageView;
import component.TintHelper;

/**
 * Icon that shows whether a document is in the user's library.
 */
public class SaveIcon extends SolvirelImageView implements ViewStateListener {
    private static final int SAVED_MESSAGE = AppResourceIds.SAVED_MESSAGE_ID;
    private static final int UNSAVED_MESSAGE = AppResourceIds.UNSAVED_MESSAGE_ID;

    /**
     * Null until setDocument or setPresenter runs; the click handler, updateState and
     * refreshLibraryState read it without a null check, so they must only run after one of those.
     */
    private DocumentController presenter;
    /**
     * Color resource id, or -1 when the style attribute is absent; -1 makes setIsInLibraryIcon
     * fall back to the default in-library or not-in-library color.
     */
    private int inLibraryColorRes;
    private int notInLibraryColorRes;
    private int notInLibraryIconRes;
    private int inLibraryIconRes;
    /**
     * Read from the confirm-unsave attribute and passed to each presenter that setDocument
     * creates; setConfirmUnsave also pushes a new value into the current presenter through
     * setEnabled.
     */
    private boolean confirmUnsave = false;

    public SaveIcon(Context context) {
        this(context, null);
    }

    public void setDocument(@NonNull Document doc, @NonNull SolvirelAnalytics.LibraryAnalytics.LibraryItemSource libraryItemSource) {
        setPresenter(new DocumentLibraryPresenter(doc, libraryItemSource, getContext(), confirmUnsave, this));
    }

    public void setConfirmUnsave(boolean confirmUnsave) {
        this.confirmUnsave = confirmUnsave;
        if (presenter != null) {
            presenter.setEnabled(confirmUnsave);
        }
    }

    public boolean getConfirmUnsave() {
        return confirmUnsave;
    }

    public void setPresenter(@NonNull DocumentController presenter) {
        this.presenter = presenter;

        // The icon becomes GONE only when the presenter is disabled, the document is not in the
        // library and the presenter reports visible. In that case no refresh runs and no click
        // handler is installed, so the icon stays gone until something calls updateState.
        if (!presenter.isEnabled() && !presenter.getDocument().isInLibrary() && presenter.isVisible()) {
            setVisibility(GONE);
        } else {
            presenter.refresh();
            refreshLater();
            setOnClickListener();
        }
    }

    public void setOnClickListener() {
        setOnClickListener(view -> onIconClicked(view));
    }

    /**
     * hide() and show() are paired with attach and detach. The presenter is null until setDocument
     * or setPresenter runs.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.hide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.show();
        }
    }

    private void onDialogResult(int resultCode, Bundle bundle) {
        switch (resultCode) {
            // Only result code 801 from the confirmation dialog calls setOptions(null); any other
            // code does nothing.
            case 801:
                presenter.setOptions(null);
                break;
            default:
                break;
        }
    }

    private void onIconClicked(View view) {
        // The cast requires the view's context to be a FragmentActivity; without the loading
        // state, the click calls setOptions(null) at once with no dialog.
        if (presenter.isLoading()) {
            UnsaveConfirmationHelper confirmationHelper = new UnsaveConfirmationHelper();
            confirmationHelper.showUnsaveConfirmation((FragmentActivity) getContext(),
                    (resultCode, bundle) -> onDialogResult(resultCode, bundle), presenter.getDocument());
        } else {
            presenter.setOptions(null);
        }

    }

    private void applyInLibraryState(boolean inLibrary) {
        updateState(inLibrary);
    }

    private void refreshLibraryState() {
        boolean isInLibrary = presenter.getDocument().isInLibrary();
        updateState(isInLibrary);
    }

    public SaveIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        Theme theme = getContext().getTheme();
        // Colors default to -1 and icons to the default drawables; confirmUnsave keeps its field
        // value when the attribute is missing, and recycle in finally runs even if a read throws.
        TypedArray a = theme.obtainStyledAttributes(attrs, StyleableRes.SAVE_ICON, defStyle, 0);
        try {
            inLibraryColorRes = a.getResourceId(StyleableRes.IN_LIBRARY_COLOR, -1);
            inLibraryColorRes = a.getResourceId(StyleableRes.IN_LIBRARY_COLOR, -1);
            notInLibraryColorRes = a.getResourceId(StyleableRes.NOT_IN_LIBRARY_COLOR, -1);
            notInLibraryIconRes = a.getResourceId(StyleableRes.NOT_IN_LIBRARY_ICON, IconRes.DefaultNotInLibraryIcon);
            inLibraryIconRes = a.getResourceId(StyleableRes.IN_LIBRARY_ICON, IconRes.DefaultInLibraryIcon);
            confirmUnsave = a.getBoolean(StyleableRes.CONFIRM_UNSAVE, confirmUnsave);
        } finally {
            a.recycle();
        }
    }

    private void updateState(boolean isInLibrary) {
        int contentDescRes = isInLibrary
                ? AppResourceIds.IN_LIBRARY_DESCRIPTION
                : AppResourceIds.NOT_IN_LIBRARY_DESCRIPTION;

        // The document title fills the format argument of the chosen description string, and the
        // setVisibility below undoes a GONE set by setPresenter.
        String contentDescription = getResources().getString(contentDescRes, presenter.getDocument().getTitle());
        setContentDescription(contentDescription);
        setIsInLibraryIcon(isInLibrary);
        setVisibility(VISIBLE);
    }

    private void refreshLater() {
        // Posting defers the read until the view's message queue runs it, so it uses the
        // document's library flag at that time, not at setPresenter time.
        post(() -> refreshLibraryState());
    }

    public void setIsInLibraryIcon(boolean isInLibrary) {
        int drawableRes = isInLibrary
                ? inLibraryIconRes
                : notInLibraryIconRes;
        Drawable iconDrawable = AppCompatResources.getDrawable(getContext(), drawableRes);
        setImageDrawable(iconDrawable);

        // When enabled, the color is the custom resource or, at -1, the default; a custom color is
        // also pushed to the inherited tintHelper when its tint list is a different object
        // (compared by reference). A disabled icon only sets the disabled color on tintHelper and
        // skips the explicit tint below.
        if (isEnabled()) {
            final int colorRes;
            if (isInLibrary) {
                if (inLibraryColorRes == -1) {
                    colorRes = ColorRes.DefaultInLibraryColor;
                } else {
                    colorRes = inLibraryColorRes;
                    ColorStateList stateList = ContextCompat.getColorStateList(getContext(), colorRes);
                    if ((tintHelper != null) && (tintHelper.getTintList() != stateList)) {
                        tintHelper.setColorResource(colorRes);
                    }
                }
            } else {
                if (notInLibraryColorRes == -1) {
                    colorRes = ColorRes.DefaultNotInLibraryColor;
                } else {
                    colorRes = notInLibraryColorRes;
                    ColorStateList stateList = ContextCompat.getColorStateList(getContext(), colorRes);
                    if ((tintHelper != null) && (tintHelper.getTintList() != stateList)) {
                        tintHelper.setColorResource(colorRes);
                    }
                }
            }
            int color = ContextCompat.getColor(getContext(), colorRes);
            ColorUtils.setTintColor(this, color);
            refreshDrawableState();
        } else {
            if (tintHelper != null) {
                tintHelper.setColorResource(ColorRes.DisabledColor);
            }
        }
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
        // True toasts the saved message and false the unsaved one.
        Toaster.toastResource((isLoading) ? SAVED_MESSAGE : UNSAVED_MESSAGE, 0);
    }

    @Override
    public void onReadyChanged(boolean isReady) {
        // The ready flag is used directly as the in-library state, and the update is posted rather
        // than applied inside the callback.
        post(() -> applyInLibraryState(isReady));
    }
}
