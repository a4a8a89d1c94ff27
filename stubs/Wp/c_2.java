package Wp;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in: greenrobot's EventBus under the short names the code uses (c getDefault, m post,
 * q register, s unregister); hands on to the default EventBus.
 */
public final class c_2 {
    private static final c_2 DEFAULT = new c_2(EventBus.getDefault());

    private final EventBus bus;

    private c_2(EventBus bus) {
        this.bus = bus;
    }

    public static c_2 c() {
        return DEFAULT;
    }

    public void m(Object event) {
        bus.post(event);
    }

    public void q(Object subscriber) {
        bus.register(subscriber);
    }

    public void s(Object subscriber) {
        bus.unregister(subscriber);
    }
}
