/*
 * Fills a ContentEducationPromoViewHolder with an education promo whose layout depends on screen
 * size. The constructor reads all eight strings and the large-screen flag once. bind then sets the
 * titles, starts the image load and sets the three promo items, in that order. On large screens
 * the three items show and the subtitle is hidden; on other screens the subtitle shows and the
 * items are hidden, so exactly one of the two is visible.
 */
package app.promo;

import app.adapter.ImageCache;
import app.util.ScreenSize;
import app.resid.ColorRes;
import app.resources.AppResourceIds;
import app.resources.DimenRes;
import app.util3.DisplayUtils;
import app.util3.ImageUtils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.solvirel.app.SolvirelApp;

public class ContentEducationBinder {

    private String title;
    private String subtitle;
    private String firstTitle;
    private String secondTitle;
    private String thirdTitle;
    private String firstLabel;
    private String secondLabel;
    private String thirdLabel;

    private final ContentEducationPromoViewHolder viewHolder;
    /**
     * Captured once in the constructor, so a binder keeps the layout choice it was created with.
     */
    private final boolean useLargeLayout;

    // image type passed to the promo image URL builder
    private final int imageType = 11;

    public ContentEducationBinder(ContentEducationPromoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        useLargeLayout = ScreenSize.INSTANCE.isLargeScreen();

        Resources resources = SolvirelApp.getInstance().getResources();
        title = resources.getString(AppResourceIds.content_education_title);
        subtitle = resources.getString(AppResourceIds.content_education_subtitle);
        firstTitle = resources.getString(AppResourceIds.content_education_item_1_title);
        secondTitle = resources.getString(AppResourceIds.content_education_item_2_title);
        thirdTitle = resources.getString(AppResourceIds.content_education_item_3_title);
        firstLabel = resources.getString(AppResourceIds.content_education_item_1_label);
        secondLabel = resources.getString(AppResourceIds.content_education_item_2_label);
        thirdLabel = resources.getString(AppResourceIds.content_education_item_3_label);
    }

    private void updatePromoItems() {
        if (useLargeLayout) {
            viewHolder.promoItem1.setVisibility(View.VISIBLE);
            viewHolder.promoItem2.setVisibility(View.VISIBLE);
            viewHolder.promoItem3.setVisibility(View.VISIBLE);

            // Each item gets its title, with the matching label as its subtitle.
            viewHolder.promoItem1.setTitleAndSubtitle(firstTitle, firstLabel);
            viewHolder.promoItem2.setTitleAndSubtitle(secondTitle, secondLabel);
            viewHolder.promoItem3.setTitleAndSubtitle(thirdTitle, thirdLabel);
        } else {
            viewHolder.promoItem1.setVisibility(View.GONE);
            viewHolder.promoItem2.setVisibility(View.GONE);
            viewHolder.promoItem3.setVisibility(View.GONE);
        }
    }

    private void bindTitles() {
        viewHolder.titleView.setText(title);

        if (useLargeLayout) {
            viewHolder.subtitleView.setVisibility(View.GONE);
        } else {
            viewHolder.subtitleView.setText(subtitle);
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
        }
    }

    private void loadImage() {
        final Context context = viewHolder.itemView.getContext();
        // getDimensionPixelSize turns the dimension resource into whole pixels for the URL
        // builder, which also gets the full screen width.
        final int imageWidth = context.getResources().getDimensionPixelSize(DimenRes.content_education_image_width);
        String imagePromoUrl = ImageUtils.promoUrl(imageType, DisplayUtils.getScreenWidth(context),
                imageWidth, false);

        // Picasso shows the placeholder colour until the download arrives, then sets the image
        // into the holder's ImageView.
        ImageCache.getPicasso().load(imagePromoUrl)
                .placeholder(ColorRes.image_placeholder)
                .into(viewHolder.imageView);
    }

    public void bind() {
        bindTitles();
        loadImage();
        updatePromoItems();
    }
}
