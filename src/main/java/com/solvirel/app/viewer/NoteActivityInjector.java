/*
 * Dagger members injection helpers for NoteActivity: one stores a StateHolder25 in navigationGraph
 * and the other a ThemeManager2 in themeFactory, both by direct field assignment.
 */
package com.solvirel.app.viewer;

import app.reader.theme.ThemeManager2;

import app.navigation.destinations.StateHolder25;

import dagger.MembersInjector;

public abstract class NoteActivityInjector implements MembersInjector<NoteActivity> {
  public static void injectNoteM(NoteActivity instance, StateHolder25 navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }

  public static void injectNoteL(NoteActivity instance, ThemeManager2 themeFactory) {
    instance.themeFactory = themeFactory;
  }
}
