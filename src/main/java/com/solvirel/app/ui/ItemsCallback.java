/*
 * Receives a raw list of the items that changed through one callback method.
 */
package com.solvirel.app.ui;

import java.util.ArrayList;

public interface ItemsCallback {
    void onItemsChanged(ArrayList changedItems);
}
