package app.download.event;

import com.solvirel.data.download.DownloadException;
import com.solvirel.data.download.DownloadRequest;

import util.Connectivity;

/**
 * Posted when a download failed: by the download service for one request, with the exception,
 * or, with only the document's id, when a document is marked as failed.
 */
public class DownloadFailedEvent {
    public final int docId;
    public final DownloadRequest request;
    public final DownloadException exception;
    public final DownloadSucceededEvent.ConnectivityInfo info = new DownloadSucceededEvent.ConnectivityInfo(Connectivity.isAppOnline());

    public DownloadFailedEvent(DownloadRequest request, DownloadException exception) {
        this.docId = request.docId;
        this.request = request;
        this.exception = exception;
    }

    public DownloadFailedEvent(int docId) {
        this.docId = docId;
        this.request = null;
        this.exception = null;
    }
}
