/*
 * Tests CreditManager on an audiobook given a preview threshold in milliseconds and the heard
 * intervals as a serialized string. Each updateProgress passes a stretch in seconds; the manager
 * counts distinct seconds heard, writes the merged intervals back to the book, and hands a
 * CreditPurchaseSource to the callback (due::add) when the count reaches the threshold. reset
 * starts a new playback, which may report again.
 */
package credit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.analytics.SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource;

import com.solvirel.api.models.Audiobook;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditManagerTest {

    private static Audiobook audiobook(int thresholdMs, String heard) {
        Audiobook audiobook = new Audiobook();
        audiobook.setPreviewThresholdMs(thresholdMs);
        audiobook.setSerializedAudioIntervals(heard);
        return audiobook;
    }

    @Test
    public void aCreditIsDueOnceTheDistinctListeningPassesThePreview() {
        List<CreditPurchaseSource> due = new ArrayList<>();
        Audiobook book = audiobook(60_000, "0-20");
        CreditManager manager = CreditManager.newInstance(book, due::add, 7);

        // Heard again: counts once.
        manager.updateProgress(new CreditProgress(10, 20));
        // The stored "0-20" already covers 10 to 20, so the count stays at 20.
        assertEquals(20, manager.listenedSeconds());
        // 15 to 50 adds only 20 to 50, making 50 seconds, still below the 60 s threshold.
        manager.updateProgress(new CreditProgress(15, 50));
        assertEquals(0, due.size());

        // 50 to 60 adds 10, reaching exactly 60 s; reaching the threshold, not passing it, is
        // enough to report.
        manager.updateProgress(new CreditProgress(50, 60));
        assertEquals(60, manager.listenedSeconds());
        assertEquals(1, due.size());
        assertEquals(CreditPurchaseSource.player, due.get(0));
        // The heard intervals are merged into the single range "0-60".
        assertEquals("0-60", book.getSerializedAudioIntervals());

        // Asked once per playback; a new playback may ask again.
        manager.updateProgress(new CreditProgress(70, 80));
        // Still past the threshold, but the same playback does not report a second time.
        assertEquals(1, due.size());
        manager.reset();
        manager.updateProgress(new CreditProgress(80, 81));
        // After reset a single new second, 80 to 81, with the total already past the threshold,
        // reports again.
        assertEquals(2, due.size());
    }

    @Test
    public void backwardOrEmptyStretchesCountNothing() {
        List<CreditPurchaseSource> due = new ArrayList<>();
        CreditManager manager = CreditManager.newInstance(audiobook(1_000, null), due::add, 7);
        // An empty stretch, start equal to end, adds nothing.
        manager.updateProgress(new CreditProgress(30, 30));
        // A backward stretch, end before start, also adds nothing; with a 1 s threshold even one
        // counted second would have reported.
        manager.updateProgress(new CreditProgress(40, 20));
        assertEquals(0, manager.listenedSeconds());
        assertEquals(0, due.size());
    }
}
