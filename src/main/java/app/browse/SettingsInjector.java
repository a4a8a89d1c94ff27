/*
 * Fills a DocumentRestrictionViewModel with an AccountTabs and Android Resources through two
 * static setters that write separate fields. Either setter may run first, and a repeat call
 * overwrites the earlier value.
 */
package app.browse;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.discovery.events.AccountTabs;

public abstract class SettingsInjector implements MembersInjector<DocumentRestrictionViewModel> {
  /**
   * The AccountTabs value becomes caseToNavigateDocumentRestrictionInformationDialog.
   */
  public static void injectPreferences(DocumentRestrictionViewModel instance,
      AccountTabs preferences) {
    instance.caseToNavigateDocumentRestrictionInformationDialog = preferences;
  }

  public static void injectResources(DocumentRestrictionViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}
