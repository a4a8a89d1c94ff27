// Stand-in for the PDF SDK's page navigation contract (no registry serves the SDK): what a view that moves between pages offers.
package com.pspdfkit.ui.navigation;

public interface PageNavigator {

    int getPageCount();

    /** Starts a navigation, so the page jump that follows is recorded as one step. */
    void beginNavigation();

    void setPageIndex(int pageIndex);

    void endNavigation();
}
