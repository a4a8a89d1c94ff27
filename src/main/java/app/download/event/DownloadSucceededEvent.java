package app.download.event;

import com.solvirel.data.download.DownloadRequest;

import util.Connectivity;

/**
 * Posted when the download service has fetched one request's file. info records whether the app
 * was online when it finished.
 */
public class DownloadSucceededEvent {
    public final DownloadRequest request;
    public final ConnectivityInfo info = new ConnectivityInfo(Connectivity.isAppOnline());

    public DownloadSucceededEvent(DownloadRequest request) {
        this.request = request;
    }

    public static class ConnectivityInfo {
        public final boolean isOnline;

        public ConnectivityInfo(boolean isOnline) {
            this.isOnline = isOnline;
        }
    }
}
