/*
 * Dumps the device log into a file by running logcat with -d, which prints the buffered log and
 * exits, plus any caller-supplied filter arguments; the process output is copied into the file in
 * append mode. As an AsyncTask, its result selects the success or failure runnable on the main
 * thread. writeLogcat can also be called directly and synchronously.
 */
package bugreport;

import android.os.AsyncTask;

import app.injection2.Log;

import app.util3.IoUtils;

import streams.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class CollectLogTask extends AsyncTask<Void, Void, Boolean> {

    private File outputFile;
    private Runnable onSuccess;
    private Runnable onFailure;
    private ArrayList filters;

    public CollectLogTask(File outputFile, Runnable successCallback, Runnable failureCallback, ArrayList filters) {
        this.outputFile = outputFile;
        onSuccess = successCallback;
        onFailure = failureCallback;
        this.filters = filters;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return writeLogcat();
    }

    /**
     * Returns false when starting logcat, opening the file or copying throws, and true otherwise.
     * In both cases the finally block closes both streams and destroys the process, and the file
     * is marked for deletion when the VM exits.
     */
    public boolean writeLogcat() {
        InputStream ins = null;
        FileOutputStream fos = null;
        Process process = null;

        try {
            ArrayList commandLine = new ArrayList();
            commandLine.add("logcat");
            commandLine.add("-d");

            if (filters != null) {
                commandLine.addAll(filters);
            }

            process = Runtime.getRuntime().exec((String[])commandLine.toArray(new String[commandLine.size()]));
            ins = process.getInputStream();
            outputFile.deleteOnExit();
            fos = new FileOutputStream(outputFile, true);
            StreamUtils.copy(ins, fos);
        } catch (Exception ex) {
            Log.errorWithThrowable("CollectLogTask", "CollectLogTask failed", ex);
            return false;
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(ins);
            if (process != null) {
                process.destroy();
            }
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        dispatchResult(aBoolean);
    }

    /**
     * A null result counts as failure, and a missing runnable is skipped.
     */
    protected void dispatchResult(Boolean result) {
        if (Boolean.TRUE.equals(result)) {
            if (onSuccess != null) {
                onSuccess.run();
            }
        } else {
            if (onFailure != null) {
                onFailure.run();
            }
        }
    }
}
