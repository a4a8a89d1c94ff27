/*
 * Predicate deciding whether an ExternalClient is accepted.
 */
package app.mediabrowser;

import media.browser.ExternalClient;

public interface ItemFilter {
   boolean accept(ExternalClient client);
}
