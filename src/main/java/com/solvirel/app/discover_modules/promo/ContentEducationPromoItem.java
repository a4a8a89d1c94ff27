/*
 * A vertical LinearLayout that inflates its own child layout and shows a title and a subtitle in
 * two text views.
 */
package com.solvirel.app.discover_modules.promo;

import resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContentEducationPromoItem extends LinearLayout {

    TextView titleView;
    TextView subtitleView;

    public ContentEducationPromoItem(Context context) {
        this(context, null);
    }

    public ContentEducationPromoItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs exactly once per instance, whether
     * the view is built in code or inflated from XML.
     */
    public ContentEducationPromoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot true the inflated views become children of this layout and the
        // returned view is this layout itself, so the lookups below search its new children.
        View contentView = layoutInflater.inflate(LayoutIds.content_education_promo_item, this, true);

        titleView = contentView.findViewById(ResourceIds.promo_item_title);
        subtitleView = contentView.findViewById(ResourceIds.promo_item_subtitle);

        setOrientation(VERTICAL);
    }

    /**
     * Relies on the constructor having filled both view fields; neither text is checked, so null
     * or empty values go straight to setText.
     */
    public void setTitleAndSubtitle(String title, String subtitle) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }
}
