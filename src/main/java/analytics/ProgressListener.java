/*
 * Listener for track progress: loading, then success, failure or update.
 */
package analytics;

public interface ProgressListener {

    void onLoading();

    void onSuccess(String trackName);

    void onFailure(String trackName);

    void onUpdate(String trackName);
}
