// Stand-in for the PDF SDK's page rendering settings (no registry serves the SDK): paper and form colors and color filters a page is drawn with.
package com.pspdfkit.configuration.rendering;

public final class PageRenderConfiguration {

    public final int paperColor;
    public final int formHighlightColor;
    public final int formRequiredFieldBorderColor;
    public final int signHereOverlayBackgroundColor;
    public final Integer formItemHighlightColor;
    public final boolean toGrayscale;
    public final boolean invertColors;
    public final boolean showSignHereOverlay;

    private PageRenderConfiguration(Builder builder) {
        paperColor = builder.paperColor;
        formHighlightColor = builder.formHighlightColor;
        formRequiredFieldBorderColor = builder.formRequiredFieldBorderColor;
        signHereOverlayBackgroundColor = builder.signHereOverlayBackgroundColor;
        formItemHighlightColor = builder.formItemHighlightColor;
        toGrayscale = builder.toGrayscale;
        invertColors = builder.invertColors;
        showSignHereOverlay = builder.showSignHereOverlay;
    }

    public static class Builder {
        private int paperColor;
        private int formHighlightColor;
        private int formRequiredFieldBorderColor;
        private int signHereOverlayBackgroundColor;
        private Integer formItemHighlightColor;
        private boolean toGrayscale;
        private boolean invertColors;
        private boolean showSignHereOverlay;

        public Builder paperColor(int color) {
            paperColor = color;
            return this;
        }

        public Builder formHighlightColor(int color) {
            formHighlightColor = color;
            return this;
        }

        public Builder formRequiredFieldBorderColor(int color) {
            formRequiredFieldBorderColor = color;
            return this;
        }

        public Builder signHereOverlayBackgroundColor(int color) {
            signHereOverlayBackgroundColor = color;
            return this;
        }

        /** Unset (null) leaves form items unhighlighted. */
        public Builder formItemHighlightColor(int color) {
            formItemHighlightColor = color;
            return this;
        }

        public Builder toGrayscale(boolean value) {
            toGrayscale = value;
            return this;
        }

        public Builder invertColors(boolean value) {
            invertColors = value;
            return this;
        }

        public Builder showSignHereOverlay(boolean value) {
            showSignHereOverlay = value;
            return this;
        }

        public PageRenderConfiguration build() {
            return new PageRenderConfiguration(this);
        }
    }
}
