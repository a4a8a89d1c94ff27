/*
 * Contract for analytics events that expose a ModuleType and a name.
 */
package app.model;

public interface AnalyticsEvent {
    ModuleType getType();

    String getName();

}
