/*
 * View-side contract that lets a caller set a title, show a message and obtain a Context.
 */
package com.solvirel.app.ui;

import android.content.Context;

public interface DocumentView2 {
    void showTitle(String title);
    Context getViewContext();
    void showMessage(String message);
}
