/*
 * Contract for building an options menu and reacting to a chosen item.
 */
package app.util3;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuHandler {
    void inflateMenu(MenuInflater inflater, Menu menu);

    void handleMenuItem(MenuItem item);
}
