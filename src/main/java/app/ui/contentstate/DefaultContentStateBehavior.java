/*
 * Drives a ContentStateView from data and failure reports, and turns a regained connection or a
 * button tap into a retry. configure stores the view and retry callback, ties connectivity
 * listening to the view's attach and detach, and sets the default texts and images for each state.
 * setHasContent and showError map outcomes to view states. triggerRetry moves the view to LOADING
 * and then calls the callback. The connectivity listener retries only while the view shows OFFLINE
 * or CONNECTION_ERROR.
 */
package app.ui.contentstate;

import app.injection2.Log;
import app.resources.AppResourceIds;
import app.resources.DrawableRes;
import app.util3.ConnectionManager;

import android.content.Context;
import android.view.View;

import com.solvirel.api.FailureInformation;

import component.ContentStateView;

public class DefaultContentStateBehavior implements ContentStateListener {

    private ContentStateView contentStateView;
    private RetryCallback retryCallback;

    public DefaultContentStateBehavior(final Context context, ContentStateView contentStateView, RetryCallback retryCallback) {
        configure(context, contentStateView, retryCallback);
    }

    /**
     * Instance field initialisers run before the constructor body, so this listener already exists
     * when the constructor calls configure and registerLifecycle adds it.
     */
    private final ConnectionManager.ConnectivityListener connectionListener = new ConnectionManager.ConnectivityListener() {
        @Override
        public void onConnectivityChanged(boolean connected) {
            // A retry switches the state to LOADING, so further connectivity changes do nothing
            // until an error state is shown again. This stops one reconnect from firing repeated
            // retries.
            if (connected && (contentStateView.getState() == ContentStateView.ViewState.OFFLINE || contentStateView.getState() == ContentStateView.ViewState.CONNECTION_ERROR)) {
                Log.debugWithTag("DefaultContentStateBehavior", "connection reestablished");
                triggerRetry();
            }
        }
    };

    private void registerLifecycle() {
        contentStateView.setLifecycleListener(new ContentStateView.LifecycleListener() {
            @Override
            public void onAttachedToWindow() {
                ConnectionManager.getInstance().addListener(connectionListener);
            }

            @Override
            public void onDetachedFromWindow() {
                ConnectionManager.getInstance().removeListener(connectionListener);
            }
        });

        // Also adds the listener at once rather than waiting for the first attach callback, so
        // reconnects can trigger retries straight after configuration.
        ConnectionManager.getInstance().addListener(connectionListener);
    }

    private void triggerRetry() {
        Log.debugWithTag("DefaultContentStateBehavior", "trigger retry");

        // LOADING is set before onRetry, so a callback that reports back synchronously (for
        // example through setHasContent) overrides LOADING instead of being overwritten by it.
        contentStateView.setState(ContentStateView.ViewState.LOADING);
        retryCallback.onRetry();
    }

    @Override
    public void setHasContent(boolean hasContent) {
        if (hasContent) {
            contentStateView.setState(ContentStateView.ViewState.OK_HIDDEN);
        } else {
            contentStateView.setState(ContentStateView.ViewState.EMPTY);
        }
    }

    @Override
    public void showError(FailureInformation failure) {
        // Connection errors are checked first, so a connection failure shows OFFLINE even if its
        // data carries 503. A failure with null data that is not a connection error falls through
        // to GENERIC_ERROR.
        if (failure.isConnectionError()) {
            contentStateView.setState(ContentStateView.ViewState.OFFLINE);
        } else if (failure.getData() != null && failure.getData().getCode() == 503) {
            contentStateView.setState(ContentStateView.ViewState.MAINTENANCE_ERROR);
        } else {
            contentStateView.setState(ContentStateView.ViewState.GENERIC_ERROR);
        }
    }

    /**
     * configure is public, and each call re-runs registerLifecycle, which adds the connectivity
     * listener again.
     */
    public void configure(Context context, ContentStateView contentStateView, RetryCallback retryCallback) {
        this.contentStateView = contentStateView;
        this.retryCallback = retryCallback;

        registerLifecycle();

        contentStateView.setConnectionErrorDefaults(AppResourceIds.connectionErrorTitle, 0, DrawableRes.connectionErrorImage);
        contentStateView.setMaintenanceErrorDefaults(AppResourceIds.maintenanceErrorTitle, AppResourceIds.maintenanceErrorMessage);
        contentStateView.setGenericErrorDefaults(0, AppResourceIds.genericErrorMessage, DrawableRes.genericErrorImage);
        // The offline state reuses the connection-error image.
        contentStateView.setOfflineDefaults(AppResourceIds.offlineTitle, AppResourceIds.offlineMessage, DrawableRes.connectionErrorImage);
        // The two button texts are resolved to strings through the context here, while the other
        // defaults are passed as resource ids.
        contentStateView.setOfflineButtonText(context.getString(AppResourceIds.offlineButtonText));
        contentStateView.setEmptyDefaults(AppResourceIds.emptyTitle, AppResourceIds.emptyMessage, DrawableRes.emptyImage);
        contentStateView.setErrorButtonText(context.getString(AppResourceIds.retryButtonText));

        // A button tap retries whatever error or empty state the view is showing, because the
        // click path does not check the state.
        contentStateView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerRetry();
            }
        });

    }
}
