/*
 * Single-method callback that receives a failure described only by a message string.
 */
package callbacks;

public interface ErrorCallback {
    void onError(String errorMessage);
}
