/*
 * Single-method callback that is handed an ApiResponse.
 */
package app.api.request;

import com.solvirel.api.ApiResponse;

public interface ResultCallback {

    void onResult(ApiResponse response);
}
