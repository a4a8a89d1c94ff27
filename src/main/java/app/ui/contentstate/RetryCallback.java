package app.ui.contentstate;

/**
 * Called when the user asks a content state view to try loading again.
 */
public interface RetryCallback {
    void onRetry();
}
