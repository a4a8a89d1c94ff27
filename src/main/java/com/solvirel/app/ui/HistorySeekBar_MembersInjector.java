package com.solvirel.app.ui;

import app.reader.theme.ThemeManager2;

import dagger.MembersInjector;

/**
 * Dagger member injector for HistorySeekBar: a static setter for its injected field, which stays
 * package-private because this class shares its package.
 */
public abstract class HistorySeekBar_MembersInjector implements MembersInjector<HistorySeekBar> {
  public static void injectThemeProvider(HistorySeekBar instance, ThemeManager2 themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
