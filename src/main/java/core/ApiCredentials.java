package core;

/**
 * The API credentials that internal builds use when no override gives a pair. They name an
 * internal test account and are no secret.
 */
public final class ApiCredentials {
    public static final String DEFAULT_USERNAME = "internal";
    public static final String DEFAULT_PASSWORD = "internal";

    private ApiCredentials() {
    }
}
