/*
 * Callback that receives the loading and ready flags whenever they change.
 */
package com.solvirel.app.ui;

public interface ViewStateListener {
	void onLoadingChanged(boolean isLoading);
	void onReadyChanged(boolean isReady);
}
