/*
 * Checks the output Data that DownloadWorkUtils puts into WorkManager results for a document
 * download.
 */
package app.download.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import org.junit.Test;

public class DownloadWorkUtilsTest {

    @Test
    public void successKeepsTheDocumentAndLetsTheWorkersOutputWin() {
        Data output = new Data.Builder().putInt("doc_id", 99).putString("extra", "x").build();
        // The id passed is 12 but output holds doc_id 99, and the result keeps 99 and extra. So
        // the worker's output goes over the built keys, while store_for_offline and download_type
        // come from the arguments.
        ListenableWorker.Result result = DownloadWorkUtils.INSTANCE.buildSuccessResult(12, true, "download_type_metadata", output);

        assertTrue(result instanceof ListenableWorker.Result.Success);
        Data data = result.getOutputData();
        assertEquals(99, data.getInt("doc_id", -1));
        assertTrue(data.getBoolean("store_for_offline", false));
        assertEquals("download_type_metadata", data.getString("download_type"));
        assertEquals("x", data.getString("extra"));
    }

    @Test
    public void failureCarriesTheReason() {
        // A failure result carries doc_id 12 and the reason string under failure_reason.
        ListenableWorker.Result result = DownloadWorkUtils.INSTANCE.buildFailureResult(12, "Out of storage", "download_type_content");

        assertTrue(result instanceof ListenableWorker.Result.Failure);
        assertEquals(12, result.getOutputData().getInt("doc_id", -1));
        assertEquals("Out of storage", result.getOutputData().getString("failure_reason"));
    }
}
