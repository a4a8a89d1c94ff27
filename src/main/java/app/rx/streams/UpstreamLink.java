package app.rx.streams;

/**
 * The link from a subscriber to its upstream: asks for more items or ends the subscription.
 */
public interface UpstreamLink {
    void request(long amount);

    void cancel();
}
