// Stand-in for the PDF SDK's go-to-page action (no registry serves the SDK).
package com.pspdfkit.annotations.actions;

public class GoToAction extends Action {

    private final int pageIndex;

    public GoToAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
