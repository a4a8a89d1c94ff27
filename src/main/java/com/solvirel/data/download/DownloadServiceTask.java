/*
 * Runs one download on a background thread: it picks the destination, streams the archive and
 * unpacks it, and turns every failure into a DownloadException. Back on the main thread, the
 * result is posted on the default EventBus, and then the service is told this download finished,
 * if the service still exists.
 */
package com.solvirel.data.download;

import android.content.Context;
import android.os.AsyncTask;

import com.solvirel.app.download.OutOfStorageUtils;

import app.download.event.DownloadFailedEvent;
import app.download.event.DownloadSucceededEvent;
import app.injection2.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the archive of one DownloadRequest and unpacks it: a font package into its font
 * directory, anything else into the document's directory. The outcome goes to FileDownloadManager
 * as a DownloadSucceededEvent or DownloadFailedEvent, and the service is told that this download
 * is done.
 */
class DownloadServiceTask extends AsyncTask<Void, Void, DownloadException> {
    private static final String TAG = "DownloadServiceTask";

    /**
     * A weak reference keeps a running task from holding on to a service that has already been
     * destroyed.
     */
    private final WeakReference<DownloadService> serviceRef;
    private final Context context;
    private final DownloadRequest request;

    DownloadServiceTask(DownloadService service, DownloadRequest request) {
        this.serviceRef = new WeakReference<>(service);
        // The application context stays valid after the service is gone.
        this.context = service.getApplicationContext();
        this.request = request;
    }

    @Override
    protected DownloadException doInBackground(Void... params) {
        File dest = request.hasFontPackage()
                ? SolvirelFileUtils.getFontFile(context, request.fontPackage)
                : SolvirelFileUtils.getDocumentDir(context, request.docId);
        try (InputStream stream = new DownloadStreamBuilder(request).openStream()) {
            new FileUnzipper(request, dest, stream).unzip();
            return null;
        } catch (DownloadException e) {
            return e;
        } catch (IOException e) {
            Log.errorWithThrowable(TAG, "unpacking failed", e);
            // An I/O failure becomes 10006 when OutOfStorageUtils sees a full disk in it, and
            // 10000 otherwise.
            return new DownloadException(OutOfStorageUtils.isOutOfStorageException(e) ? 10006 : 10000, e.getMessage());
        } catch (Exception e) {
            Log.errorWithThrowable(TAG, "unpacking failed", e);
            return new DownloadException(10000, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(DownloadException failure) {
        // A null result means the archive was unpacked without error.
        if (failure == null) {
            EventBus.getDefault().post(new DownloadSucceededEvent(request));
        } else {
            EventBus.getDefault().post(new DownloadFailedEvent(request, failure));
        }
        // If the service has already been destroyed, only the event is posted.
        DownloadService service = serviceRef.get();
        if (service != null) {
            service.onDownloadsDone();
        }
    }
}
