package app.di3;

/**
 * The preference bindings under the name the settings factories use; they are AnalyticsModule2's.
 */
public class KdProvidersModule extends AnalyticsModule2 {}
