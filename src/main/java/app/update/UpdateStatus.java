/*
 * Holds an int status code and an AppUpdate; getUpdateStatus returns the int and getUpdateInfo
 * returns the AppUpdate. toString prints the code and the update URL, or "unknown" when the
 * AppUpdate or its URL is null.
 */
package app.update;

import com.solvirel.api.models.AppUpdate;

public final class UpdateStatus {

    private int updateInfo;
    private AppUpdate updateStatus;
    private boolean forced;

    public UpdateStatus(int updateInfo, AppUpdate updateStatus) {
        // The two-argument form stores false in forced.
        this(updateInfo, updateStatus, false);
    }

    public UpdateStatus(int updateInfo, AppUpdate updateStatus, boolean fromBuildInfo) {
        this.updateInfo = updateInfo;
        this.updateStatus = updateStatus;
        forced = fromBuildInfo;
    }

    public AppUpdate getUpdateInfo() {
        return updateStatus;
    }

    public int getUpdateStatus() {
        return updateInfo;
    }

    @Override
    public String toString() {
        String link = "unknown";
        if (updateStatus != null && updateStatus.getUrl() != null) {
            link = updateStatus.getUrl();
        }
        return "UpdateStatus [updateStatus=" + updateInfo + ", updateUrl=" + link + "]";
    }
}
