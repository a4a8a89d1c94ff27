/*
 * Checks how the a_2 wrapper orders signals that arrive while its downstream is still handling
 * one. Recorder writes each signal into a list and, on the item "reenter", runs a callback that
 * pushes more signals through the wrapper from inside onNext. Link ignores requests and only
 * records cancellation, and the global error handler is reset after each test because one test
 * installs its own.
 */
package Gn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import app.rx.streams.EventSink;
import app.rx.streams.UpstreamLink;
import io.reactivex.plugins.RxJavaPlugins;

public class SerializedSinkTest {

    /** Records the signals it gets; onNext of "reenter" sends more signals through the wrapper. */
    private static final class Recorder implements EventSink {
        final List<Object> signals = new ArrayList<>();
        a_2 wrapper;
        /**
         * Set by each test before the wrapper sends "reenter"; without it that item would throw
         * inside onNext.
         */
        Runnable onReenter;

        @Override
        public void onSubscribe(UpstreamLink link) {
            signals.add("subscribed");
        }

        @Override
        public void onNext(Object item) {
            signals.add(item);
            if ("reenter".equals(item)) {
                onReenter.run();
            }
        }

        @Override
        public void onError(Throwable error) {
            // Errors are recorded as text with a prefix so the lists can be compared by message.
            signals.add("error:" + error.getMessage());
        }

        @Override
        public void onComplete() {
            signals.add("complete");
        }
    }

    private static final class Link implements UpstreamLink {
        boolean cancelled;

        @Override
        public void request(long amount) {
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    @After
    public void resetErrorHandler() {
        RxJavaPlugins.reset();
    }

    @Test
    public void signalsSentDuringAnEmissionFollowItInOrder() {
        Recorder downstream = new Recorder();
        a_2 wrapper = new a_2(downstream);
        // Expected trace: "reenter" is delivered; the callback's "b" and completion wait until it
        // returns, then follow in order. "dropped" comes after completion and never arrives.
        downstream.onReenter = () -> {
            wrapper.onNext("b");
            wrapper.onComplete();
            wrapper.onNext("dropped");
        };
        wrapper.onSubscribe(new Link());

        wrapper.onNext("reenter");

        assertEquals(List.of("subscribed", "reenter", "b", "complete"), downstream.signals);
    }

    @Test
    public void anErrorDuringAnEmissionGoesAheadOfQueuedItemsUnlessDelayed() {
        Recorder eager = new Recorder();
        a_2 eagerWrapper = new a_2(eager);
        eager.onReenter = () -> {
            eagerWrapper.onNext("queued");
            // The expected list has no "queued": by default the error is delivered ahead of the
            // waiting item, which is discarded.
            eagerWrapper.onError(new IllegalStateException("boom"));
        };
        eagerWrapper.onSubscribe(new Link());
        eagerWrapper.onNext("reenter");
        assertEquals(List.of("subscribed", "reenter", "error:boom"), eager.signals);

        Recorder delayed = new Recorder();
        // Passing true asks for errors to wait behind queued items, so "queued" arrives before the
        // error.
        a_2 delayedWrapper = new a_2(delayed, true);
        delayed.onReenter = () -> {
            delayedWrapper.onNext("queued");
            delayedWrapper.onError(new IllegalStateException("boom"));
        };
        delayedWrapper.onSubscribe(new Link());
        delayedWrapper.onNext("reenter");
        assertEquals(List.of("subscribed", "reenter", "queued", "error:boom"), delayed.signals);
    }

    @Test
    public void aNullItemCancelsUpstreamAndLaterErrorsAreReported() {
        List<Throwable> reported = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(reported::add);
        Recorder downstream = new Recorder();
        a_2 wrapper = new a_2(downstream);
        Link link = new Link();
        wrapper.onSubscribe(link);

        wrapper.onNext(null);
        // After the null item ended the stream, this error can't reach the downstream. The handler
        // installed above is expected to get it, wrapped or not, and the last assertion allows
        // both.
        wrapper.onError(new IllegalStateException("late"));

        assertTrue(link.cancelled);
        assertEquals(2, downstream.signals.size());
        assertTrue(((String) downstream.signals.get(1)).startsWith("error:onNext called with null"));
        assertEquals(1, reported.size());
        assertEquals("late", reported.get(0).getCause() != null ? reported.get(0).getCause().getMessage() : reported.get(0).getMessage());
    }
}
