/*
 * Draws a themed reader overflow menu whose layout comes from getLayoutId. bindViews first lets
 * AbstractOverFlowMenu bind its own views, then looks up this menu's item views by id. applyTheme
 * colors the icons and labels with the theme's progress color and the header with its header
 * color, including views declared in the superclass. It dereferences fields set in bindViews, so
 * it must run after binding.
 */
package com.solvirel.app.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import component.SolvirelImageView;
import resources.LayoutIds;
import app.resources.ResourceIds;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;

public final class ReaderOverFlowMenu extends AbstractOverFlowMenu {

    /**
     * These view fields stay null until bindViews runs; the first and third item views are public
     * so code outside this class can reach those two items.
     */
    public View firstItemView;
    SolvirelImageView firstIcon;
    TextView firstLabel;
    SolvirelImageView secondIcon;
    TextView secondLabel;
    public View thirdItemView;
    SolvirelImageView thirdIcon;
    TextView thirdLabel;
    SolvirelImageView fourthIcon;
    TextView fourthLabel;
    SolvirelImageView fifthIcon;
    SolvirelImageView sixthIcon;
    TextView sixthLabel;
    SolvirelImageView seventhIcon;
    SolvirelImageView eighthIcon;
    TextView eighthLabel;
    View ninthItemView;
    TextView ninthLabel;
    ImageView ninthIcon;
    View headerBackground;

    /**
     * The three View-style constructors cover creation in code and inflation from XML with or
     * without a default style attribute.
     */
    public ReaderOverFlowMenu(@NonNull Context context) {
        super(context);
    }

    public ReaderOverFlowMenu(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderOverFlowMenu(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.reader_overflow_menu;
    }

    @Override
    protected void bindViews() {
        // Called first so the superclass views that applyTheme also colors are bound before this
        // menu's own lookups.
        super.bindViews();

        firstItemView = findViewById(ResourceIds.overflow_first_item);
        firstIcon = findViewById(ResourceIds.overflow_first_icon);
        firstLabel = findViewById(ResourceIds.overflow_first_label);
        secondIcon = findViewById(ResourceIds.overflow_second_icon);
        secondLabel = findViewById(ResourceIds.overflow_second_label);

        thirdItemView = findViewById(ResourceIds.overflow_third_item);
        thirdIcon = findViewById(ResourceIds.overflow_third_icon);
        thirdLabel = findViewById(ResourceIds.overflow_third_label);

        fourthIcon = findViewById(ResourceIds.overflow_fourth_icon);
        fourthLabel = findViewById(ResourceIds.overflow_fourth_label);

        fifthIcon = findViewById(ResourceIds.overflow_fifth_icon);
        sixthIcon = findViewById(ResourceIds.overflow_sixth_icon);
        sixthLabel = findViewById(ResourceIds.overflow_sixth_label);

        seventhIcon = findViewById(ResourceIds.overflow_seventh_icon);

        eighthIcon = findViewById(ResourceIds.overflow_eighth_icon);
        eighthLabel = findViewById(ResourceIds.overflow_eighth_label);

        // The ninth item's view, label and icon are bound here, but applyTheme does not color
        // them.
        ninthItemView = findViewById(ResourceIds.overflow_ninth_item);
        ninthLabel = findViewById(ResourceIds.overflow_ninth_label);
        ninthIcon = findViewById(ResourceIds.overflow_ninth_icon);

        headerBackground = findViewById(ResourceIds.overflow_header_background);
    }

    public void applyTheme(ReaderColors colors) {
        // One color, taken from the theme's progress color, is shared by every icon tint and label
        // in the menu.
        final int textColor = ReaderColorMappings.asResourceColor(colors.getProgressColor()).getColor();

        // The header is the only view colored from the header color rather than the progress
        // color.
        headerBackground.setBackgroundColor(ReaderColorMappings.asResourceColor(colors.getHeaderColor()).getColor());

        firstIcon.setTintColorValue(textColor);
        firstLabel.setTextColor(textColor);
        secondIcon.setTintColorValue(textColor);
        secondLabel.setTextColor(textColor);

        thirdIcon.setTintColorValue(textColor);
        thirdLabel.setTextColor(textColor);
        // downloadIcon and countText, like documentTypeText and titleText below, come from the
        // superclass and get the same text color.
        downloadIcon.setTintColorValue(textColor);
        countText.setTextColor(textColor);

        fourthIcon.setTintColorValue(textColor);
        fourthLabel.setTextColor(textColor);

        fifthIcon.setTintColorValue(textColor);
        eighthLabel.setTextColor(textColor);
        sixthIcon.setTintColorValue(textColor);
        sixthLabel.setTextColor(textColor);
        seventhIcon.setTintColorValue(textColor);
        documentTypeText.setTextColor(textColor);
        // The save-for-later item receives the whole theme and applies its own colors instead of
        // the shared text color.
        saveForLaterItem.applyThemeColor(colors);

        eighthIcon.setTintColorValue(textColor);
        titleText.setTextColor(textColor);
    }

}
