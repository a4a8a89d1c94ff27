/*
 * Supplies the ScranalyticsComponent through the LazySingleton base, whose create builds a
 * ScranalyticsFactoryImpl; the private constructor leaves INSTANCE as the only way in.
 */
package com.solvirel.app.scranalytics;

import app.util3.LazySingleton;

public final class ScranalyticsComponentFactory extends LazySingleton<ScranalyticsComponent> {

    private ScranalyticsComponentFactory() {
    }

    @Override
    public ScranalyticsComponent create() {
        return new ScranalyticsFactoryImpl();
    }

    public static final ScranalyticsComponentFactory INSTANCE = new ScranalyticsComponentFactory();
}
