/*
 * Builds the dependency component that yields a PerfTracing instance. Callers get a Builder from
 * builder(), supply an AppModule2 with module(), then call build(); ComponentImpl turns the module
 * into seven providers, hands them to PerfTracingFactory, and get() reads the result through a
 * DoubleCheck wrapper.
 */
package di.component;

import di.module.AppModule2;
import di.module.ProviderOneFactory;
import di.module.ProviderTwoFactory;
import di.module.ProviderThreeFactory;
import di.module.ProviderFourFactory;
import di.module.ProviderFiveFactory;
import di.module.ProviderSixFactory;
import di.module.ProviderSevenFactory;

import inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import perf.PerfTracing;
import perf.PerfTracingFactory;

public abstract class ComponentFactory {
    public static final class Builder {
        private AppModule2 module;

        public Builder module(AppModule2 module) {
            // Rejects a null module at once, so build() fails only when module() was never called.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ProviderHolder build() {
            // Throws IllegalStateException if no module was set, before any provider is created.
            Preconditions.checkBuilderRequirement(module, AppModule2.class);
            return new ComponentImpl(module);
        }

        /**
         * Private so Builder instances come only from builder().
         */
        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    private static final class ComponentImpl implements ProviderHolder {
        private Provider providerOne;
        private Provider providerTwo;
        private Provider providerThree;
        private Provider providerFour;
        private Provider providerFive;
        private Provider providerSix;
        private Provider providerSeven;
        private Provider resultProvider;

        private ComponentImpl(AppModule2 module) {
            initialize(module);
        }

        @SuppressWarnings("unchecked")
        private void initialize(AppModule2 module) {
            this.providerOne = ProviderOneFactory.create(module);
            this.providerTwo = ProviderTwoFactory.create(module);
            this.providerThree = ProviderThreeFactory.create(module);
            this.providerFour = ProviderFourFactory.create(module);
            this.providerFive = ProviderFiveFactory.create(module);
            this.providerSix = ProviderSixFactory.create(module);
            this.providerSeven = ProviderSevenFactory.create(module);
            // DoubleCheck caches the first PerfTracing created, so every get() on one component
            // returns the same instance.
            this.resultProvider = DoubleCheck.provider(PerfTracingFactory.create(providerOne, providerTwo, providerThree, providerFour, providerFive, providerSix, (ProviderSevenFactory) providerSeven));
        }

        @Override
        public PerfTracing get() {
            return (PerfTracing) resultProvider.get();
        }

        private final ComponentImpl self = this;
    }
}
