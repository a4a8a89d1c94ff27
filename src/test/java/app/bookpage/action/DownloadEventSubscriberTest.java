package app.bookpage.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.download.event.DownloadRemovedEvent2;

import com.solvirel.api.models.Document;
import com.solvirel.app.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import rx.observers.TestSubscriber;

/** The book page's remove action while it follows download events for its document. */
@RunWith(AppTestRunner.class)
public class DownloadEventSubscriberTest {

    @Test
    public void aRemovedDownloadReachesTheActionsListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        RemoveFromDeviceAction action = new RemoveFromDeviceAction(activity, new Document(), false, false, new BookPageAction.Listener() {
            @Override
            public void onActionStarted(BookPageAction action) {
                calls.add("started");
            }

            @Override
            public void onActionChanged(BookPageAction action) {
                calls.add("changed");
            }
        });
        TestSubscriber<Object> title = new TestSubscriber<>();
        new DownloadStateSubscriber(action, 1006).subscribe(title);

        EventBus.getDefault().post(new DownloadRemovedEvent2(1006));
        shadowOf(Looper.getMainLooper()).idle();
        title.unsubscribe();

        assertEquals(List.of("started"), calls);
    }
}
