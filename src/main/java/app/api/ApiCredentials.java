package app.api;

/**
 * Both values come from the implementation; this interface fixes no source or format for them.
 */
public interface ApiCredentials {
    String getClientId();
    String getClientSecret();
}
