/*
 * Footer panel of the document viewer. The constructor makes its container visible and looks up
 * the title, page number, bars, bookmark icon, thumbnail and navigation buttons; bind then themes
 * them from ReaderColors. Callers attach the next and previous click handlers and push page
 * numbers, which are shown as plain text.
 */
package com.solvirel.app.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;
import app.reader.theme.ThemeViewBindingsKt;
import app.resources.ResourceIds;
import app.util3.UiUtils;

public class PageFooterPanel extends ViewerPanel {

    /**
     * Package-private, so other classes in this package can reach these views directly.
     */
    TextView titleView;
    TextView pageNumberView;
    View topBar;
    View bottomBar;

    ImageView bookmarkIcon;

    private View nextButton;
    private View prevButton;

    private ImageView thumbnail;

    public PageFooterPanel(ViewGroup frameLayout) {
        super(frameLayout);

        container.setVisibility(View.VISIBLE);

        prevButton = container.findViewById(ResourceIds.prevButton);
        nextButton = container.findViewById(ResourceIds.nextButton);
        thumbnail = (ImageView) container.findViewById(ResourceIds.footerThumbnail);
        titleView = (TextView) container.findViewById(ResourceIds.footerTitle);
        pageNumberView = (TextView) container.findViewById(ResourceIds.footerPageNumber);
        topBar = container.findViewById(ResourceIds.footerTopBar);
        bottomBar = container.findViewById(ResourceIds.footerBottomBar);
        bookmarkIcon = (ImageView) container.findViewById(ResourceIds.bookmarkIcon);

        UiUtils.disableTouch(frameLayout);
    }

    /**
     * Every colour goes through asResourceColor. The background colour goes to the container; the
     * hint colour to the texts, the bookmark icon and the thumbnail; the toolbar colour to both
     * bars.
     */
    protected void bind(ReaderColors colors) {
        ThemeViewBindingsKt.applyToView(container, ReaderColorMappings.asResourceColor(colors.getBackground()));

        ThemeViewBindingsKt.applyToTextView(titleView, ReaderColorMappings.asResourceColor(colors.getHintColor()), null);
        ThemeViewBindingsKt.applyToTextView(pageNumberView, ReaderColorMappings.asResourceColor(colors.getHintColor()), null);
        ThemeViewBindingsKt.applyToView(topBar, ReaderColorMappings.asResourceColor(colors.getToolbarColor()));
        ThemeViewBindingsKt.applyToView(bottomBar, ReaderColorMappings.asResourceColor(colors.getToolbarColor()));
        ThemeViewBindingsKt.applyToImageView(bookmarkIcon, ReaderColorMappings.asResourceColor(colors.getHintColor()), null);
        ThemeViewBindingsKt.applyToImageView(thumbnail, ReaderColorMappings.asResourceColor(colors.getHintColor()), null);
    }

    /**
     * Replaces any earlier listener on the next button; setPrevClickListener does the same for the
     * previous button.
     */
    protected void setNextClickListener(View.OnClickListener o) {
        nextButton.setOnClickListener(o);
    }

    protected void setPrevClickListener(View.OnClickListener o) {
        prevButton.setOnClickListener(o);
    }

    /**
     * The number is shown exactly as given, e.g. 12 becomes "12"; no offset or page count is
     * added.
     */
    protected void setPageNumber(int pageNumber) {
        pageNumberView.setText(String.valueOf(pageNumber));
    }
}
