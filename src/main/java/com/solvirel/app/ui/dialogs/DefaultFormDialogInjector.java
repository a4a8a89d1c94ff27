/*
 * Dagger members-injection helper that sets the ThemeManager which DefaultFormDialog.onCreate uses
 * to resolve stored theme names.
 */
package com.solvirel.app.ui.dialogs;

import app.reader.theme.ThemeManager;

import dagger.MembersInjector;

public abstract class DefaultFormDialogInjector implements MembersInjector<DefaultFormDialog> {

    public static void injectDialogDependency(DefaultFormDialog instance, ThemeManager themeFactory) {
        instance.themeFactory = themeFactory;
    }
}
