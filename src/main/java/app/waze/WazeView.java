/*
 * Declares what a permission-request screen exposes: checks for grant and rationale, actions to
 * request permission, show the rationale or finish, and a WazeSdkCallback presenter.
 */
package app.waze;

import app.waze.sdk.WazeSdkCallback;

public interface WazeView {
    void onPermissionGranted();
    boolean shouldShowRationale();
    void showRationale();
    void requestPermission();
    boolean isPermissionGranted();
    void onPermissionDenied();

    WazeSdkCallback getPresenter();

    androidx.appcompat.app.AppCompatActivity createPermissionDialog();
    void finishView();
}
