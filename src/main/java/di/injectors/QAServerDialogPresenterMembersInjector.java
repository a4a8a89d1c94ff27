/*
 * Static helpers that assign a QAServerDialogPresenter's fields directly: the logger into dLogger,
 * a FetchSource into selectNewServer and a ServerSelection into viewQaServer. Each call overwrites
 * that field on the given presenter, which must already exist.
 */
package di.injectors;

import com.solvirel.presentationia.dialogs.settings.QAServerDialogPresenter;

import dagger.MembersInjector;

import logging.Logger2;
import app.navigation2.FetchSource;
import app.navigation2.ServerSelection;

public abstract class QAServerDialogPresenterMembersInjector implements MembersInjector<QAServerDialogPresenter> {
  public static void injectDLogger(QAServerDialogPresenter qAServerDialogPresenter, Logger2 dLogger) {
    qAServerDialogPresenter.dLogger = dLogger;
  }

  public static void injectSelectNewServer(QAServerDialogPresenter qAServerDialogPresenter,
      FetchSource selectNewServer) {
    qAServerDialogPresenter.selectNewServer = selectNewServer;
  }

  public static void injectViewQaServer(QAServerDialogPresenter qAServerDialogPresenter,
      ServerSelection viewQaServer) {
    qAServerDialogPresenter.viewQaServer = viewQaServer;
  }
}
