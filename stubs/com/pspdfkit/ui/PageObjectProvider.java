// Stand-in for the PDF SDK's base of per-page object providers (no registry serves the SDK): the pages a provider is limited to.
package com.pspdfkit.ui;

import java.util.Collections;
import java.util.Set;

public abstract class PageObjectProvider {

    /** The filter of a provider that serves every page. */
    public static final Set<Integer> NO_FILTERED_PAGES = Collections.emptySet();

    /** The pages this provider serves, or {@link #NO_FILTERED_PAGES} for all of them. */
    public Set<Integer> getFilteredPages() {
        return NO_FILTERED_PAGES;
    }
}
