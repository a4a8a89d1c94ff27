package component;

import app.resid.ColorRes;
import app.resid.LayoutIds;
import app.resid.StyleableIds;
import app.resid.ViewIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fullstory.instrumentation.InstrumentInjector;

/**
 * Placeholder view that shows a loading, empty, offline or error state in place of content.
 */
public class ContentStateView
        extends ConstraintLayout {
    /**
     * Used as the background when the view's background attribute is missing or 0.
     */
    private static final int defaultBackground = ColorRes.content_state_background;
    private int backgroundRes;
    private int connectionErrorImage;
    private android.widget.TextView descriptionView;
    private String emptyButtonText;
    private String emptyDescription;
    private int emptyImage;
    private String emptyTitle;
    private LifecycleListener lifecycle;
    private int errorImage;
    private String errorButtonText;
    private String connectionErrorDescription;
    private String connectionErrorTitle;
    private String genericErrorDescription;
    private String genericErrorTitle;
    private ImageView imageView;
    private String offlineButtonText;
    private String offlineDescription;
    private int offlineImage;
    private String offlineTitle;
    private ProgressBar progressBar;
    /**
     * Default state, so the view starts out hidden unless an attribute gives another state.
     */
    private ViewState state = ViewState.OK_HIDDEN;
    private android.widget.TextView titleView;
    private Button buttonView;
    private String okVisibleTitle;
    private String okVisibleDescription;
    private int okVisibleImage;
    private String maintenanceErrorDescription;
    private String maintenanceErrorTitle;

    public ContentStateView(Context context) {
        this(context, null);
    }

    public ContentStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initViews reads backgroundRes, so the attributes come first, and
     * refreshState needs the views that initViews finds.
     */
    public ContentStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
        initViews();
        refreshState();
    }

    /**
     * A null or empty value hides the view. The button goes through here too, since
     * component.Button is a TextView.
     */
    private void setTextOrHide(android.widget.TextView textView, String value) {
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the current state to the whole view. OK_HIDDEN hides everything and LOADING shows
     * only the progress bar. Every other state shows the texts, image and button it has, and each
     * one with no value is hidden.
     */
    private void refreshState() {
        if (state == ViewState.OK_HIDDEN) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);

            if (state == ViewState.LOADING) {
                progressBar.setVisibility(View.VISIBLE);
                setTextVisibility(View.GONE);
            } else {
                setTextVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                setTextOrHide(titleView, getCurrentTitle());
                setTextOrHide(descriptionView, getCurrentDescription());
                // OK_VISIBLE and LOADING have no button text, so the button stays hidden in those
                // states.
                setTextOrHide(buttonView, getCurrentButtonText());

                setImageOrHide(imageView, getCurrentImage());
            }
        }
    }

    /**
     * Also toggles the image and the button, not only the two text views.
     */
    private void setTextVisibility(int visibility) {
        titleView.setVisibility(visibility);
        descriptionView.setVisibility(visibility);

        imageView.setVisibility(visibility);

        buttonView.setVisibility(visibility);
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(LayoutIds.content_state, this, true);

        // The casts assume these ids in the inflated layout have these types; another type throws
        // ClassCastException here.
        progressBar = (ProgressBar) findViewById(ViewIds.progress);
        imageView = (ImageView) findViewById(ViewIds.image);
        titleView = (android.widget.TextView) findViewById(ViewIds.title);
        descriptionView = (android.widget.TextView) findViewById(ViewIds.description);
        // The retry view must be a component.Button, so its clicks go through that class's helper.
        buttonView = (Button) findViewById(ViewIds.retry);

        setBackgroundResource(backgroundRes == 0
                ? defaultBackground
                : backgroundRes);

        // Underlines the button text through its paint flags, so the underline stays whatever text
        // is set later.
        buttonView.setPaintFlags(buttonView.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = getContext().getTheme()
                .obtainStyledAttributes(attrs, StyleableIds.ContentStateView, defStyleAttr, 0);

        try {
            // set state with a fallback on OK_HIDDEN
            int stateIndex = attributes.getInt(StyleableIds.ContentStateView_state, ViewState.OK_HIDDEN.ordinal());
            // The attribute value is used as an index into the enum's declaration order.
            // Reordering ViewState changes which state a given value picks, and a value out of
            // range throws ArrayIndexOutOfBoundsException.
            state = ViewState.values()[stateIndex];

            // configure offline state
            offlineImage = attributes.getResourceId(StyleableIds.ContentStateView_offlineImage, 0);
            offlineButtonText = attributes.getString(StyleableIds.ContentStateView_offlineButtonText);
            offlineTitle = attributes.getString(StyleableIds.ContentStateView_offlineTitle);
            offlineDescription = attributes.getString(StyleableIds.ContentStateView_offlineDescription);

            // configure empty state
            emptyImage = attributes.getResourceId(StyleableIds.ContentStateView_emptyImage, 0);
            emptyButtonText = attributes.getString(StyleableIds.ContentStateView_emptyButtonText);
            emptyTitle = attributes.getString(StyleableIds.ContentStateView_emptyTitle);
            emptyDescription = attributes.getString(StyleableIds.ContentStateView_emptyDescription);

            // configure ok state
            okVisibleImage = attributes.getResourceId(StyleableIds.ContentStateView_okVisibleImage, 0);
            okVisibleTitle = attributes.getString(StyleableIds.ContentStateView_okVisibleTitle);
            okVisibleDescription = attributes.getString(StyleableIds.ContentStateView_okVisibleDescription);

            // configure the error states
            errorImage = attributes.getResourceId(StyleableIds.ContentStateView_errorImage, 0);
            errorButtonText = attributes.getString(StyleableIds.ContentStateView_errorButtonText);
            connectionErrorTitle = attributes.getString(StyleableIds.ContentStateView_connectionErrorTitle);
            connectionErrorDescription = attributes.getString(StyleableIds.ContentStateView_connectionErrorDescription);

            connectionErrorImage = attributes.getResourceId(StyleableIds.ContentStateView_connectionErrorImage, 0);
            maintenanceErrorTitle = attributes.getString(StyleableIds.ContentStateView_maintenanceErrorTitle);
            maintenanceErrorDescription = attributes.getString(StyleableIds.ContentStateView_maintenanceErrorDescription);

            genericErrorTitle = attributes.getString(StyleableIds.ContentStateView_genericErrorTitle);
            genericErrorDescription = attributes.getString(StyleableIds.ContentStateView_genericErrorDescription);

            // other attributes
            backgroundRes = attributes.getResourceId(StyleableIds.ContentStateView_background, 0);
        } finally {
            // Recycled in finally, so the TypedArray is released even when reading an attribute
            // throws.
            attributes.recycle();
        }
    }

    private void setImageOrHide(ImageView imageView, int drawable) {
        // 0 is treated as no image and hides the view instead of loading a resource.
        if (drawable == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            InstrumentInjector.Resources_setImageResource(imageView, drawable);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        setState(ViewState.LOADING);
    }

    /**
     * Returns the description for the "Connection error" state.
     *
     * @see #setConnectionErrorDescription(String)
     */
    public String getConnectionErrorDescription() {
        return connectionErrorDescription;
    }

    /**
     * Returns the image for the "Connection error" state.
     *
     * @see #setConnectionErrorImage(int)
     */
    public int getConnectionErrorImage() {
        return connectionErrorImage;
    }

    /**
     * Returns the title for the "Connection error" state.
     *
     * @see #setConnectionErrorTitle(String)
     */
    public String getConnectionErrorTitle() {
        return connectionErrorTitle;
    }

    public String getCurrentButtonText() {
        // The three error states share one button text. States with no case here return null,
        // which hides the button.
        switch (state) {
            case OFFLINE:
                return offlineButtonText;
            case CONNECTION_ERROR:
            case MAINTENANCE_ERROR:
            case GENERIC_ERROR:
                return errorButtonText;
            case EMPTY:
                return emptyButtonText;
            default:
                return null;
        }
    }

    /**
     * Returns the current state's description.
     */
    public String getCurrentDescription() {
        // LOADING and OK_HIDDEN return null; refreshState does not show texts for them.
        switch (state) {
            case OFFLINE:
                return offlineDescription;
            case OK_VISIBLE:
                return okVisibleDescription;
            case CONNECTION_ERROR:
                return connectionErrorDescription;
            case MAINTENANCE_ERROR:
                return maintenanceErrorDescription;
            case GENERIC_ERROR:
                return genericErrorDescription;
            case EMPTY:
                return emptyDescription;
            default:
                return null;
        }
    }

    /**
     * Returns image for current state.
     *
     */
    public int getCurrentImage() {
        // Returns 0, meaning no image, for states with no case here.
        switch (state) {
            case OFFLINE:
                return offlineImage;
            case OK_VISIBLE:
                return okVisibleImage;
            case CONNECTION_ERROR:
                return connectionErrorImage;
            case MAINTENANCE_ERROR:
            case GENERIC_ERROR:
                return errorImage;
            case EMPTY:
                return emptyImage;
            default:
                return 0;
        }
    }

    /**
     * Returns the current state's title.
     */
    public String getCurrentTitle() {
        switch (state) {
            case OFFLINE:
                return offlineTitle;
            case OK_VISIBLE:
                return okVisibleTitle;
            case CONNECTION_ERROR:
                return connectionErrorTitle;
            case MAINTENANCE_ERROR:
                return maintenanceErrorTitle;
            case GENERIC_ERROR:
                return genericErrorTitle;
            case EMPTY:
                return emptyTitle;
            default:
                return null;
        }
    }

    public android.widget.TextView getDescriptionTextView() {
        return descriptionView;
    }

    /**
     * Returns the button text for the "Empty" state.
     *
     * @see #setEmptyButtonText(String)
     */
    public String getEmptyButtonText() {
        return emptyButtonText;
    }

    /**
     * Returns the description for the "Empty" state.
     *
     * @see #setEmptyDescription(String)
     */
    public String getEmptyDescription() {
        return emptyDescription;
    }

    /**
     * Returns the image for the "Empty" state.
     *
     * @see #setEmptyImage(int)
     */
    public int getEmptyImage() {
        return emptyImage;
    }

    /**
     * Returns the title for the "Empty" state.
     *
     * @see #setEmptyTitle(String)
     */
    public String getEmptyTitle() {
        return emptyTitle;
    }

    public String getErrorButtonText() {
        return errorButtonText;
    }

    /**
     * Returns the image for the maintenance and generic error states.
     *
     * @see #setErrorImage(int)
     */
    public int getErrorImage() {
        return errorImage;
    }

    public String getGenericErrorDescription() {
        return genericErrorDescription;
    }

    public String getGenericErrorTitle() {
        return genericErrorTitle;
    }

    public String getMaintenanceErrorDescription() {
        return maintenanceErrorDescription;
    }

    public String getMaintenanceErrorTitle() {
        return maintenanceErrorTitle;
    }

    /**
     * Returns the button text for the "Offline" state.
     *
     * @see #setOfflineButtonText(String)
     */
    public String getOfflineButtonText() {
        return offlineButtonText;
    }

    /**
     * Returns the description for the "Offline" state.
     *
     * @see #setOfflineDescription(String)
     */
    public String getOfflineDescription() {
        return offlineDescription;
    }

    /**
     * Returns the image for the "Offline" state.
     *
     * @see #setOfflineImage(int)
     */
    public int getOfflineImage() {
        return offlineImage;
    }

    /**
     * Returns the title for the "Offline" state.
     *
     * @see #setOfflineTitle(String)
     */
    public String getOfflineTitle() {
        return offlineTitle;
    }

    public ViewState getState() {
        return state;
    }

    /**
     * Forwards window attach and detach to the listener when one is set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycle != null) {
            lifecycle.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycle != null) {
            lifecycle.onDetachedFromWindow();
        }
    }

    /**
     * Sets the default values for a connection error state if they are not already set.
     *
     * @param titleResId       The title to set if not already set.
     * @param descriptionResId The description to set if not already set.
     * @param imageResId       The image to set if not already set.
     */
    public void setConnectionErrorDefaults(int titleResId,
                                           int descriptionResId,
                                           int imageResId) {
        // Check and set the error title if not already set
        if (getConnectionErrorTitle() == null && titleResId != 0) {
            setConnectionErrorTitle(getContext().getString(titleResId));
        }
        // Check and set the error description if not already set
        if (getConnectionErrorDescription() == null && descriptionResId != 0) {
            setConnectionErrorDescription(getContext().getString(descriptionResId));
        }
        // Check and set the error image if not already set
        if (getConnectionErrorImage() == 0) {
            setConnectionErrorImage(imageResId);
        }
    }

    /**
     * Sets the description for the 'Connection error' state.
     *
     * @see #getConnectionErrorDescription()
     */
    public void setConnectionErrorDescription(String errorConnectionDescription) {
        // Each setter stores its value and redraws only that piece, and only when the view is in
        // the matching state. In any other state the value waits for the next refreshState.
        this.connectionErrorDescription = errorConnectionDescription;
        if (this.state == ViewState.CONNECTION_ERROR) {
            this.setTextOrHide(descriptionView, getCurrentDescription());
        }
    }

    /**
     * Sets the image for the 'Connection error' state.
     *
     * @see #getConnectionErrorImage()
     */
    public void setConnectionErrorImage(int errorConnectionImage) {
        this.connectionErrorImage = errorConnectionImage;
        if (this.state == ViewState.CONNECTION_ERROR) {
            this.setImageOrHide(imageView, getCurrentImage());
        }
    }

    /**
     * Sets the title for the `Connection error` state.
     *
     * @see #getConnectionErrorTitle()
     */
    public void setConnectionErrorTitle(String errorConnectionTitle) {
        this.connectionErrorTitle = errorConnectionTitle;
        if (this.state == ViewState.CONNECTION_ERROR) {
            this.setTextOrHide(titleView, getCurrentTitle());
        }
    }

    public void setDescriptionTextColor(int color) {
        descriptionView.setTextColor(color);
    }

    /**
     * Sets the button text for the `Empty` state.
     *
     * @see #getEmptyButtonText()
     */
    public void setEmptyButtonText(String emptyButtonText) {
        this.emptyButtonText = emptyButtonText;
        if (this.state == ViewState.EMPTY) {
            this.setTextOrHide(buttonView, getCurrentButtonText());
        }
    }

    /**
     * Sets the default values for an empty state if they are not already set.
     *
     * @param titleResId       The title to set if not already set.
     * @param descriptionResId The description to set if not already set.
     * @param imageResId       The image to set if not already set.
     */
    public void setEmptyDefaults(int titleResId,
                                 int descriptionResId,
                                 int imageResId) {

        // Check and set the empty title if not already set
        if (getEmptyTitle() == null && titleResId != 0) {
            setEmptyTitle(getContext().getString(titleResId));
        }
        // Check and set the  description if not already set
        if (getEmptyDescription() == null && descriptionResId != 0) {
            setEmptyDescription(getContext().getString(descriptionResId));
        }
        // Check and set the empty image if not already set
        if (getEmptyImage() == 0) {
            setEmptyImage(imageResId);
        }
    }

    /**
     * Sets the description for the `Empty` state.
     *
     * @see #getEmptyDescription()
     */
    public void setEmptyDescription(String emptyDescription) {
        this.emptyDescription = emptyDescription;
        if (this.state == ViewState.EMPTY) {
            this.setTextOrHide(descriptionView, getCurrentDescription());
        }
    }

    /**
     * Sets the image for the `Empty` state.
     *
     * @see #getEmptyImage()
     */
    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
        if (this.state == ViewState.EMPTY) {
            this.setImageOrHide(imageView, getCurrentImage());
        }
    }

    /**
     * Sets the title for the `Empty` state.
     *
     * @see #getEmptyTitle()
     */
    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
        if (this.state == ViewState.EMPTY) {
            this.setTextOrHide(titleView, getCurrentTitle());
        }
    }

    /**
     * Sets the button text for the error states.
     *
     * @see #getErrorButtonText()
     */
    public void setErrorButtonText(String errorButtonText) {
        this.errorButtonText = errorButtonText;
        // A local copy of state, used for the three comparisons below.
        final ViewState state = this.state;
        if (state == ViewState.CONNECTION_ERROR ||
                state == ViewState.MAINTENANCE_ERROR ||
                state == ViewState.GENERIC_ERROR) {
            this.setTextOrHide(buttonView, getCurrentButtonText());
        }
    }

    /**
     * Sets the image for the maintenance and generic error states.
     *
     * @see #getErrorImage()
     */
    public void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
        final ViewState state = this.state;
        // CONNECTION_ERROR is left out because it uses connectionErrorImage, not errorImage.
        if (state == ViewState.MAINTENANCE_ERROR
                || state == ViewState.GENERIC_ERROR) {
            this.setImageOrHide(this.imageView, this.getCurrentImage());
        }
    }

    /**
     * Sets the default values for a generic error state if they are not already set.
     *
     * @param titleResId       The title to set if not already set.
     * @param descriptionResId The description to set if not already set.
     * @param imageResId       The image to set if not already set.
     */
    public void setGenericErrorDefaults(int titleResId,
                                        int descriptionResId,
                                        int imageResId) {
        // Check and set the error title if not already set
        if (getGenericErrorTitle() == null && titleResId != 0) {
            setGenericErrorTitle(getContext().getString(titleResId));
        }
        // Check and set the error description if not already set
        if (getGenericErrorDescription() == null && descriptionResId != 0) {
            setGenericErrorDescription(getContext().getString(descriptionResId));
        }
        // Check and set the error image if not already set
        if (getErrorImage() == 0) {
            setErrorImage(imageResId);
        }
    }

    /**
     * Sets the description for the generic error state.
     *
     * @see #getGenericErrorDescription()
     */
    public void setGenericErrorDescription(String errorGenericDescription) {
        this.genericErrorDescription = errorGenericDescription;
        if (this.state == ViewState.GENERIC_ERROR) {
            this.setTextOrHide(this.descriptionView, this.getCurrentDescription());
        }
    }

    /**
     * Sets the title for the generic error state.
     *
     * @see #getGenericErrorTitle()
     */
    public void setGenericErrorTitle(String errorGenericTitle) {
        this.genericErrorTitle = errorGenericTitle;
        if (this.state == ViewState.GENERIC_ERROR) {
            this.setTextOrHide(this.titleView, this.getCurrentTitle());
        }
    }

    /**
     * Sets a listener that is notified when this view is attached to or detached from the window.
     */
    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycle = lifecycleListener;
    }

    /**
     * Sets the default values for a maintenance error state if they are not already set.
     *
     * @param titleResId       The title to set if not already set.
     * @param descriptionResId The description to set if not already set.
     */
    public void setMaintenanceErrorDefaults(int titleResId,
                                            int descriptionResId) {
        // Check and set the error title if not already set
        if (getMaintenanceErrorTitle() == null && titleResId != 0) {
            setMaintenanceErrorTitle(getContext().getString(titleResId));
        }
        // Check and set the error description if not already set
        if (getMaintenanceErrorDescription() == null && descriptionResId != 0) {
            setMaintenanceErrorDescription(getContext().getString(descriptionResId));
        }
    }

    /**
     * Sets the description for the maintenance error state.
     *
     * @see #getMaintenanceErrorDescription()
     */
    public void setMaintenanceErrorDescription(String maintenanceErrorDescription) {
        this.maintenanceErrorDescription = maintenanceErrorDescription;
        if (this.state == ViewState.MAINTENANCE_ERROR) {
            this.setTextOrHide(this.descriptionView, this.getCurrentDescription());
        }
    }

    /**
     * Sets the title for the maintenance error state.
     *
     * @see #getMaintenanceErrorTitle()
     */
    public void setMaintenanceErrorTitle(String maintenanceErrorTitle) {
        this.maintenanceErrorTitle = maintenanceErrorTitle;
        if (this.state == ViewState.MAINTENANCE_ERROR) {
            this.setTextOrHide(this.titleView, this.getCurrentTitle());
        }
    }

    /**
     * Sets the button text for the `Offline` state.
     *
     * @see #getOfflineButtonText()
     */
    public void setOfflineButtonText(String offlineButtonText) {
        this.offlineButtonText = offlineButtonText;
        if (this.state == ViewState.OFFLINE) {
            this.setTextOrHide(buttonView, getCurrentButtonText());
        }
    }

    /**
     * Sets the default values for an offline state if they are not already set.
     *
     * @param titleResId       The title to set if not already set.
     * @param descriptionResId The description to set if not already set.
     * @param imageResId       The image to set if not already set.
     */
    public void setOfflineDefaults(int titleResId,
                                   int descriptionResId,
                                   int imageResId) {

        // Check and set the offline title if not already set
        if (getOfflineTitle() == null && titleResId != 0) {
            setOfflineTitle(getContext().getString(titleResId));
        }
        // Check and set the offline description if not already set
        if (getOfflineDescription() == null && descriptionResId != 0) {
            setOfflineDescription(getContext().getString(descriptionResId));
        }
        // Check and set the offline image if not already set
        if (getOfflineImage() == 0) {
            setOfflineImage(imageResId);
        }
    }

    /**
     * Sets the description for the `Offline` state.
     *
     * @see #getOfflineDescription()
     */
    public void setOfflineDescription(String offlineDescription) {
        this.offlineDescription = offlineDescription;
        if (this.state == ViewState.OFFLINE) {
            this.setTextOrHide(descriptionView, getCurrentDescription());
        }
    }

    /**
     * Sets the image for the `Offline` state.
     *
     * @see #getOfflineImage()
     */
    public void setOfflineImage(int offlineImage) {
        this.offlineImage = offlineImage;
        if (this.state == ViewState.OFFLINE) {
            this.setImageOrHide(this.imageView, getCurrentImage());
        }
    }

    /**
     * Sets the title for the `Offline` state.
     *
     * @see #getOfflineTitle()
     */
    public void setOfflineTitle(String offlineTitle) {
        this.offlineTitle = offlineTitle;
        if (this.state == ViewState.OFFLINE) {
            this.setTextOrHide(this.titleView, getCurrentTitle());
        }
    }

    public void setOnButtonClickListener(OnClickListener onClickListener) {
        // Goes through component.Button.setOnClickListener, so the listener becomes the helper's
        // custom listener.
        buttonView.setOnClickListener(onClickListener);
    }

    public void setState(@NonNull ViewState state) {
        // Always does a full refresh, even if the state has not changed.
        this.state = state;
        refreshState();
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Declaration order matters, because readAttributes turns the state attribute into an index
     * into values().
     */
    public enum ViewState {
        /**
         * This view is hidden.
         */
        OK_HIDDEN,

        /**
         * This view is visible and shows the "OK" title, description and image.
         */
        OK_VISIBLE,

        /**
         * Displays an indeterminate progress bar and hides the texts, image and button.
         */
        LOADING,

        /**
         * Displays the "empty" view from the available custom values
         * (title, description, image, button text).
         */
        EMPTY,

        /**
         * Displays the "offline" view.
         */
        OFFLINE,

        /**
         * Displays the "connection error" view.
         */
        CONNECTION_ERROR,

        /**
         * Displays the "maintenance" view.
         */
        MAINTENANCE_ERROR,

        /**
         * Displays the "generic error" view.
         */
        GENERIC_ERROR;
    }

    /**
     * Receives the window attach and detach events of a {@link ContentStateView}.
     */
    public interface LifecycleListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

}
