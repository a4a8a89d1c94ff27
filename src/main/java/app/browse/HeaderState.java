/*
 * Exposes title, subtitle and description as untyped LiveData, along with a refresh request.
 */
package app.browse;

import androidx.lifecycle.LiveData;

public interface HeaderState {
    LiveData getDescription();

    LiveData getSubtitle();

    LiveData getTitle();

    void refresh();
}
