/*
 * Promo banner panel built on ViewerPanel around an existing container. It finds a close area, an
 * action button, a title and a message view by id, styles them from reader colors, and sets their
 * text and button state. Each show call logs a PROMO_DISPLAYED analytics event tagged with the
 * current hud type and account manager, so the hud type should be set before showing for the event
 * to carry it.
 */
package com.solvirel.app.viewer;

import app.analytics.SolvirelAnalytics;
import app.injection2.UserManager;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;
import app.reader.theme.ThemeViewBindingsKt;
import app.resources.ResourceIds;
import app.util3.UiUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import component.Button;

import com.solvirel.app.scranalytics.Scranalytics;

public class PromoBannerView extends ViewerPanel {

    /**
     * Visible only after setMessage is called; nothing here hides it again.
     */
    TextView messageText;
    TextView titleText;
    Button actionButton;
    private View closeArea;

    SolvirelAnalytics.PromoAnalytics.PromoKind hudType;
    private UserManager accountManager;

    public PromoBannerView(ViewGroup upsellContainer, UserManager accountManager) {
        super(upsellContainer);
        closeArea = container.findViewById(ResourceIds.close_area);
        actionButton = (Button) container.findViewById(ResourceIds.action_button);
        titleText = (TextView) container.findViewById(ResourceIds.title_text);
        messageText = (TextView) container.findViewById(ResourceIds.message_text);
        this.accountManager = accountManager;

        UiUtils.disableTouch(upsellContainer);
    }

    /**
     * Logs on every call, so showing the banner again logs another display event.
     */
    @Override
    public void show() {
        super.show();
        Scranalytics.logEvent2("PROMO_DISPLAYED", SolvirelAnalytics.PromoAnalytics.buildParams(hudType, "button", accountManager));
    }

    protected View getRootView() {
        return container;
    }

    public SolvirelAnalytics.PromoAnalytics.PromoKind getHudType() {
        return hudType;
    }

    /**
     * The title and message share the theme's hint color; the close area takes the toolbar color.
     */
    protected void applyStyle(ReaderColors theme) {
        ThemeViewBindingsKt.applyToView(container, theme.getBackground());
        ThemeViewBindingsKt.applyToTextView(titleText, ReaderColorMappings.asResourceColor(theme.getHintColor()), null);
        ThemeViewBindingsKt.applyToTextView(messageText, ReaderColorMappings.asResourceColor(theme.getHintColor()), null);
        ThemeViewBindingsKt.applyToView(closeArea, theme.getToolbarColor());
    }

    protected void setMessage(String s) {
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(s);
    }

    protected void setButtonEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
    }

    protected void setButtonClickListener(View.OnClickListener onClickListener) {
        actionButton.setOnClickListener(onClickListener);
    }

    public void setHudType(SolvirelAnalytics.PromoAnalytics.PromoKind type) {
        this.hudType = type;
    }

    protected void setButtonText(String s) {
        actionButton.setText(s);
    }

    /**
     * A null title clears the text and collapses the view with GONE, so an empty message takes no
     * space.
     */
    protected void setTitle(CharSequence s) {
        titleText.setText(s);

        if (s != null) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }
}
