/*
 * Assigns NoteCreationViewModel's collaborators directly, and most field names differ from the
 * method names. The delete, edit and view note use cases go into deleteNote, editNote and
 * viewNote, and the preferences field holds a NavigationHandler. No null checks are made, and
 * repeated calls overwrite.
 */
package app.ui.model;

import app.annotation.DeleteAnnotationsAction;
import app.annotation.NoteCreation;
import app.annotation.NoteLookup;
import app.discovery.events.NavigationHandler;
import dagger.MembersInjector;
import logging.Logger2;

public abstract class ReaderMembersInjector implements MembersInjector<NoteCreationViewModel> {
  public static void injectDeleteNoteUseCase(NoteCreationViewModel instance,
      DeleteAnnotationsAction deleteNoteUseCase) {
    instance.deleteNote = deleteNoteUseCase;
  }

  public static void injectEditNoteUseCase(NoteCreationViewModel instance,
      NoteCreation editNoteUseCase) {
    instance.editNote = editNoteUseCase;
  }

  public static void injectLogger(NoteCreationViewModel instance, Logger2 logger) {
    instance.logger = logger;
  }

  public static void injectPreferences(NoteCreationViewModel instance,
      NavigationHandler preferences) {
    instance.preferences = preferences;
  }

  public static void injectViewNoteUseCase(NoteCreationViewModel instance,
      NoteLookup viewNoteUseCase) {
    instance.viewNote = viewNoteUseCase;
  }
}
