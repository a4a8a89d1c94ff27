/*
 * Receives content presence and failures so a screen can choose which state to display.
 */
package app.ui.contentstate;

import com.solvirel.api.FailureInformation;

public interface ContentStateListener {

    void setHasContent(boolean hasContent);

    void showError(FailureInformation failure);
}
