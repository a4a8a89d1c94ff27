package app.resid;

import java.util.Map;

/**
 * Builds the parameters of a component's analytics event when the component is clicked.
 */
public interface AnalyticsParamCreator {
    Map<String, String> createParams();
}
