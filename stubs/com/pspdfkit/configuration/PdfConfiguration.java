// Stand-in for the PDF SDK's viewer settings (no registry serves the SDK): how pages scroll and fit, and which built-in tools are on.
package com.pspdfkit.configuration;

import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;

public class PdfConfiguration {

    private final PageScrollMode scrollMode;
    private final PageFitMode fitMode;
    private final PageScrollDirection scrollDirection;
    private final PageLayoutMode layoutMode;
    private final boolean textSelectionPopupToolbarEnabled;
    private final boolean contentEditingEnabled;
    private final boolean scrollOnEdgeTapEnabled;

    private PdfConfiguration(Builder builder) {
        scrollMode = builder.scrollMode;
        fitMode = builder.fitMode;
        scrollDirection = builder.scrollDirection;
        layoutMode = builder.layoutMode;
        textSelectionPopupToolbarEnabled = builder.textSelectionPopupToolbarEnabled;
        contentEditingEnabled = builder.contentEditingEnabled;
        scrollOnEdgeTapEnabled = builder.scrollOnEdgeTapEnabled;
    }

    public PageScrollMode getScrollMode() {
        return scrollMode;
    }

    public PageFitMode getFitMode() {
        return fitMode;
    }

    public PageScrollDirection getScrollDirection() {
        return scrollDirection;
    }

    public PageLayoutMode getLayoutMode() {
        return layoutMode;
    }

    public boolean isTextSelectionPopupToolbarEnabled() {
        return textSelectionPopupToolbarEnabled;
    }

    public boolean isContentEditingEnabled() {
        return contentEditingEnabled;
    }

    public boolean isScrollOnEdgeTapEnabled() {
        return scrollOnEdgeTapEnabled;
    }

    public static class Builder {
        private PageScrollMode scrollMode = PageScrollMode.PER_PAGE;
        private PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
        private PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        private PageLayoutMode layoutMode = PageLayoutMode.AUTO;
        private boolean textSelectionPopupToolbarEnabled = true;
        private boolean contentEditingEnabled = true;
        private boolean scrollOnEdgeTapEnabled = true;

        public Builder scrollMode(PageScrollMode scrollMode) {
            this.scrollMode = scrollMode;
            return this;
        }

        public Builder fitMode(PageFitMode fitMode) {
            this.fitMode = fitMode;
            return this;
        }

        public Builder scrollDirection(PageScrollDirection scrollDirection) {
            this.scrollDirection = scrollDirection;
            return this;
        }

        public Builder textSelectionPopupToolbarEnabled(boolean enabled) {
            this.textSelectionPopupToolbarEnabled = enabled;
            return this;
        }

        public Builder contentEditingEnabled(boolean enabled) {
            this.contentEditingEnabled = enabled;
            return this;
        }

        public Builder scrollOnEdgeTapEnabled(boolean enabled) {
            this.scrollOnEdgeTapEnabled = enabled;
            return this;
        }

        public PdfConfiguration build() {
            return new PdfConfiguration(this);
        }
    }
}
