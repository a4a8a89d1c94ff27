/*
 * Exercises RemoveFromDeviceAction in a Robolectric activity. The first test subscribes a
 * DownloadStateSubscriber for document 1006 to an Rx TestSubscriber, posts a removal event for
 * that id on the default EventBus, drains the main looper, and checks which listener callbacks
 * ran. The second swaps the action's download manager for a proxy whose getItem returns a bare
 * shared flow and sets a private flag by reflection. It then checks that unsubscribing the title
 * observable drops the flow's only collector.
 */
package app.bookpage.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.download.event.DownloadRemovedEvent2;

import com.solvirel.api.models.Document;
import com.solvirel.app.AppTestRunner;

import downloadstate.DownloadState;
import downloadstate.OfflineManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import rx.Subscription;
import rx.observers.TestSubscriber;

/** The book page's remove action while it follows download events for its document. */
@RunWith(AppTestRunner.class)
public class DownloadEventSubscriberTest {

    @Test
    public void aRemovedDownloadReachesTheActionsListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Records the listener callbacks in the order they arrive.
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
        // The id matches the one in the event posted below.
        new DownloadStateSubscriber(action, 1006).subscribe(title);

        EventBus.getDefault().post(new DownloadRemovedEvent2(1006));
        // Drains the main looper so that any callbacks posted to it run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        title.unsubscribe();

        // Exactly one callback, onActionStarted, and no onActionChanged.
        assertEquals(List.of("started"), calls);
    }

    @Test
    public void unsubscribingTheTitleStopsFollowingTheDownload() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RemoveFromDeviceAction action = new RemoveFromDeviceAction(activity, new Document(), false, false, null);
        // No replay and no buffer, so the subscription count alone shows whether anything is
        // collecting the flow.
        MutableSharedFlow<DownloadState> states = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        // The proxy answers getItem with the test flow and every other method with null.
        action.downloadManager = (OfflineManager) Proxy.newProxyInstance(OfflineManager.class.getClassLoader(),
                new Class<?>[]{OfflineManager.class}, (proxy, method, args) -> method.getName().equals("getItem") ? states : null);
        // The field is private, so it is set through reflection; the test runs with it true.
        Field flag = RemoveFromDeviceAction.class.getDeclaredField("sonicRemixEnabled");
        flag.setAccessible(true);
        flag.set(action, true);

        Subscription title = action.getTitle4().subscribe(new TestSubscriber<>());
        // Subscribing the title starts exactly one collector on the flow.
        assertEquals(1, (int) states.getSubscriptionCount().getValue());
        title.unsubscribe();
        // Lets the cancellation posted to the main looper run before the count is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) states.getSubscriptionCount().getValue());
    }
}
