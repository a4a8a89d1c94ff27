/*
 * Dagger factory that returns a fresh, stateless PromoTrackingParams on every get(); the factory
 * itself is a lazily created singleton.
 */
package app.redeem;

import dagger.internal.Factory;

public final class PromoTrackingParamsFactory implements Factory<PromoTrackingParams> {

    public static PromoTrackingParamsFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static PromoTrackingParams create() {
        return new PromoTrackingParams();
    }

    @Override
    public PromoTrackingParams get() {
        return create();
    }

    /**
     * The nested holder delays creating INSTANCE until getInstance is first called, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static abstract class InstanceHolder {
        private static final PromoTrackingParamsFactory INSTANCE = new PromoTrackingParamsFactory();

        static PromoTrackingParamsFactory getInstance() {
            return INSTANCE;
        }
    }
}
