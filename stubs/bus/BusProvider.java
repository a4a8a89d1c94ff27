package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in: the app's event bus under the name the download code uses; hands on to greenrobot's
 * default EventBus, where the subscribers register.
 */
public final class BusProvider {
    private BusProvider() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
