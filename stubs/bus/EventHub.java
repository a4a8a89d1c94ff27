package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in: greenrobot's EventBus under the name the account code uses (getDefault().post);
 * hands on to the default EventBus, where the subscribers register.
 */
public final class EventHub {
    private EventHub() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
