/*
 * Static helpers that build a DefaultFormDialog through its Builder and show it under a tag; each
 * one supplies a message, so hasRequiredArgs passes unless a resource id is zero.
 */
package com.solvirel.app.ui.dialogs;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

public abstract class DialogShortcuts {

    public static void showTitleAndMessage(@StringRes int resId,
            @StringRes int messageResId, FragmentManager fragmentManager, String tag) {
        new DefaultFormDialog.Builder().setTitleRes(resId).setMessageRes(messageResId).show(fragmentManager, tag);
    }

    public static void showMessage(@StringRes int resId, FragmentManager fragmentManager,
            String tag) {
        new DefaultFormDialog.Builder().setMessageRes(resId).show(fragmentManager, tag);
    }

    public static void showMessageText(String message, FragmentManager fragmentManager,
            String tag) {
        // A null message is still stored under MSG_STR, so the key check passes and the dialog
        // shows with an empty message.
        new DefaultFormDialog.Builder().setMessage(message).show(fragmentManager, tag);
    }
}
