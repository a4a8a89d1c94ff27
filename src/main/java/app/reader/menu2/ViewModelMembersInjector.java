/*
 * Static setters attach four collaborators to a DocumentOptionsPresenter: an unlock contract, a
 * menu navigation controller and two offline download types, each stored in its own field with no
 * validation and in no required order.
 */
package app.reader.menu2;

import dagger.MembersInjector;

import app.document.state.NavigationController;
import app.document.state.UnlockDocumentContract;
import app.offline.download.ConfirmationStatus;
import app.offline.download.DocumentSourceStatus;

public abstract class ViewModelMembersInjector implements MembersInjector<DocumentOptionsPresenter> {
  public static void injectCaseToUnlockDocument(DocumentOptionsPresenter instance,
      UnlockDocumentContract purchaseUseCase) {
    instance.caseToUnlockDocument = purchaseUseCase;
  }

  public static void injectCaseViewMenuOption(DocumentOptionsPresenter instance,
      NavigationController caseViewMenuOption) {
    instance.caseViewMenuOption = caseViewMenuOption;
  }

  /**
   * The DocumentSourceStatus parameter, named downloadRequests, lands in downloadDocument.
   */
  public static void injectDownloadDocument(DocumentOptionsPresenter instance,
      DocumentSourceStatus downloadRequests) {
    instance.downloadDocument = downloadRequests;
  }

  /**
   * The ConfirmationStatus is stored as removeDownload.
   */
  public static void injectRemoveDownload(DocumentOptionsPresenter instance,
      ConfirmationStatus removeDownload) {
    instance.removeDownload = removeDownload;
  }
}
