/*
 * Single-method callback that hands an array of Interest2 models to whoever implements it.
 */
package loading;

import com.solvirel.api.models.Interest2;

public interface DocumentsCallback {
    void onDocumentsLoaded(Interest2[] interests);
}
