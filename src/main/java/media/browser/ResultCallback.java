/*
 * A callback that receives one String result through onResult.
 */
package media.browser;

public interface ResultCallback {
    void onResult(String item);
}
