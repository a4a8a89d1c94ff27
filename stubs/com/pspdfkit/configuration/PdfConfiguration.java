// Stand-in for the PDF SDK's viewer settings (no registry serves the SDK): how pages scroll and fit, and which built-in tools are on.
package com.pspdfkit.configuration;

import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;

import android.graphics.Color;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.sharing.ShareFeatures;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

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

    /** Gap between pages in px; the stand-in viewer lays pages edge to edge. */
    public int getPagePadding() {
        return 0;
    }

    /** Paper color the pages are drawn on. */
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    public boolean isToGrayscale() {
        return false;
    }

    public boolean isInvertColors() {
        return false;
    }

    public boolean getShowSignHereOverlay() {
        return true;
    }

    /** Annotation kinds the viewer leaves out; the stand-in viewer draws none anyway. */
    public List<AnnotationType> getExcludedAnnotationTypes() {
        return Collections.emptyList();
    }

    /** How close, in view pixels, a resized annotation's edge must come to a guide to snap to it. */
    public float getResizeGuideSnapAllowance() {
        return 20f;
    }

    /** Dash and gap lengths of the snap guide lines. */
    public List<Float> getGuideLineIntervals() {
        return Arrays.asList(10f, 5f);
    }

    /** Whether several media of a document may play at once; one at a time otherwise. */
    public boolean isPlayingMultipleMediaInstancesEnabled() {
        return false;
    }

    /** The ways of sharing a document that the viewer offers. */
    public EnumSet<ShareFeatures> getEnabledShareFeatures() {
        return EnumSet.allOf(ShareFeatures.class);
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
