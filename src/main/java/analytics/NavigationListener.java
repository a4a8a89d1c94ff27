/*
 * Callback contract for navigation events: result ids, open, navigate and close.
 */
package analytics;

public interface NavigationListener {

    void onResult(String trackId, String sourceId);

    void onClose();

    void onOpen(String value);

    void onNavigate(String value);
}
