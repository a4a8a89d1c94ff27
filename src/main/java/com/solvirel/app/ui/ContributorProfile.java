/*
 * A RelativeLayout that builds its avatar, name and subtitle views in code and fills them from a
 * ContributionLegacy. Construction reads sizes and the orientation attribute. It then adds an
 * avatar container holding an initials text view with an image view stacked over it, and places
 * the name and subtitle views relative to that container. setupValuesWithUser loads the profile
 * image into the image view, with a colored rounded shape as the error fallback, and sets the
 * name, contribution label and initials text.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvirel.api.models.legacy.ContributionLegacy;

import app.adapter.ImageCache;
import app.resid.ColorRes;
import app.resid.StringIds;
import app.resources.DimenRes;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import app.util3.DocUtils;
import app.util3.ImageUtils;

public class ContributorProfile extends RelativeLayout {

    /**
     * Fallback avatar background colors; one is picked at random when the user has no default
     * background color.
     */
    private static final String[] avatarColors = new String[] {"#135987", "#1a7bba", "#6AC6E2", "#EF9E66", "#A84A73"};

    /**
     * Avatar width and height in pixels, read in setupViews. Because the field is static, all
     * instances share the value that was read last.
     */
    private static int avatarSize;

    private RoundedImageView avatarView;

    private RelativeLayout avatarContainer;

    private TextView nameView;

    private component.TextView initialsView;

    private component.TextView subtitleView;

    /**
     * True places the name and subtitle to the right of the avatar. False stacks them, centered,
     * below it.
     */
    private boolean vertical = false;

    /**
     * Text spacing in pixels, read from resources in setupViews.
     */
    private int padding;

    public ContributorProfile(Context context) {
        super(context);
        setupViews(null);
    }

    public ContributorProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    public ContributorProfile(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setupViews(attrs);
    }

    /**
     * Added after the initials view in the same container, so the image view is drawn over the
     * initials.
     */
    private void addAvatarView() {
        avatarView = new RoundedImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        if (!vertical) {
            layoutParams.addRule(CENTER_HORIZONTAL);
        }
        avatarView.setLayoutParams(layoutParams);
        avatarView.setScaleType(ImageView.ScaleType.CENTER);
        // The radius is half the square size; for example, 24 for a 48-pixel avatar.
        avatarView.setCornerRadius(avatarSize / 2);
        avatarContainer.addView(avatarView);
    }

    private void addAvatarContainer() {
        avatarContainer = new RelativeLayout(getContext());
        // This fixed id is what the name and subtitle views use as the anchor for their RIGHT_OF
        // and BELOW rules.
        avatarContainer.setId(ResourceIds.AVATAR_CONTAINER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        if (!vertical) {
            layoutParams.addRule(CENTER_HORIZONTAL);
        }
        avatarContainer.setLayoutParams(layoutParams);
        addView(avatarContainer);
    }

    private void addInitialsView() {
        initialsView = new component.TextView(getContext());
        initialsView.applyCustomBreaking(StringIds.INITIALS_STYLE);
        initialsView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        if (!vertical) {
            layoutParams.addRule(CENTER_HORIZONTAL);
        }
        initialsView.setLayoutParams(layoutParams);
        initialsView.setTextColor(getResources().getColor(ColorRes.INITIALS_TEXT));
        avatarContainer.addView(initialsView);
    }

    private void addNameView() {
        // The view is inflated against this layout without attaching it (false). Its layout params
        // are then replaced below, and it is added explicitly.
        nameView = (TextView) LayoutInflater.from(getContext()).inflate(ResTypeD.NAME_LAYOUT, this, false);
        RelativeLayout.LayoutParams nameLayoutParams;
        if (vertical) {
            nameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // In the side-by-side arrangement the name starts right of the avatar, with full left
            // padding as a gap and half padding on top.
            nameLayoutParams.addRule(RIGHT_OF, ResourceIds.AVATAR_CONTAINER);
            nameView.setPadding(padding, padding / 2, 0, 0);
        } else {
            // In the stacked arrangement the name gets a fixed text width and is centered under
            // the avatar.
            nameLayoutParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(DimenRes.TEXT_WIDTH), LayoutParams.WRAP_CONTENT);
            nameLayoutParams.addRule(CENTER_HORIZONTAL);
            nameLayoutParams.addRule(BELOW, ResourceIds.AVATAR_CONTAINER);
            nameView.setGravity(Gravity.CENTER);
            nameView.setPadding(0, padding, 0, 0);
        }
        nameView.setLayoutParams(nameLayoutParams);
        // This id lets the subtitle sit BELOW the name in both arrangements.
        nameView.setId(ResourceIds.NAME);
        addView(nameView);
    }

    private void addSubtitleView() {
        subtitleView = new component.TextView(getContext());
        subtitleView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.SUBTITLE_TEXT));
        subtitleView.applyCustomBreaking(StringIds.SUBTITLE_STYLE);
        subtitleView.setAllCaps(true);
        RelativeLayout.LayoutParams subtitleLayoutParams;
        if (vertical) {
            subtitleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subtitleLayoutParams.addRule(RIGHT_OF, ResourceIds.AVATAR_CONTAINER);
            subtitleLayoutParams.addRule(BELOW, ResourceIds.NAME);
            subtitleView.setPadding(padding, 0, 0, 0);
        } else {
            subtitleLayoutParams = new RelativeLayout.LayoutParams((int)getContext().getResources().getDimension(DimenRes.TEXT_WIDTH), LayoutParams.WRAP_CONTENT);
            subtitleLayoutParams.addRule(CENTER_HORIZONTAL);
            subtitleLayoutParams.addRule(BELOW, ResourceIds.NAME);
            subtitleView.setGravity(Gravity.CENTER);
        }
        subtitleView.setLayoutParams(subtitleLayoutParams);
        subtitleView.setId(ResourceIds.SUBTITLE);
        addView(subtitleView);
    }

    private void setupAttributes(AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = new int[] { android.R.attr.orientation };
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, attrsArray);
            // vertical becomes true for any orientation value other than 1. When the attribute is
            // absent, the default of 1 leaves it false. With no AttributeSet at all, the field
            // keeps its initial false.
            vertical = (array.getInt(0, 1) != 1);
            array.recycle();
        }
    }

    private void setupViews(AttributeSet attrs) {
        avatarSize = getContext().getResources().getDimensionPixelSize(DimenRes.AVATAR_SIZE);
        padding = (int) getResources().getDimension(DimenRes.PADDING);
        // The sizes must be read before the add methods, which use avatarSize and padding, and the
        // orientation must be known before any layout params are built. The container is added
        // first because the other views live in it or anchor to it.
        setupAttributes(attrs);
        addAvatarContainer();
        addInitialsView();
        addAvatarView();
        addNameView();
        addSubtitleView();
        // Only the stacked arrangement gets the extra bottom padding.
        if (!vertical) {
            setPadding(0, 0, 0, (int) getResources().getDimension(DimenRes.BOTTOM_PADDING));
        }
    }

    /**
     * getUser() is dereferenced without a check, so the contribution must carry a user.
     */
    public void setupValuesWithUser(ContributionLegacy contribution){
        // This shape is the fallback the image loader shows when the profile image request fails.
        GradientDrawable errorDrawable = new GradientDrawable();
        errorDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(DimenRes.AVATAR_SIZE));

        if (contribution.getUser().getDefaultBackgroundColor() != null){
            // The color string is parsed with Color.parseColor, which throws
            // IllegalArgumentException for an unparsable value.
            errorDrawable.setColor(Color.parseColor(contribution.getUser().getDefaultBackgroundColor()));
        } else {
            // Math.random() is below 1.0, so the index stays in 0..4 for the five colors.
            int random = (int) (Math.random() * avatarColors.length);
            errorDrawable.setColor(Color.parseColor(avatarColors[random]));
        }

        // Requests a square crop of avatarSize on each side and sets the colored shape as the
        // error drawable.
        ImageCache.getPicasso().load(
                ImageUtils.profileImageUrlCropped(contribution.getUserId(), avatarSize, avatarSize, contribution.getUser().getImageServerTypeName(), true))
                .error(errorDrawable).into(avatarView);

        nameView.setText(contribution.getUser().getName());
        subtitleView.setText(DocUtils.getContributionLabel(contribution));

        // With null text, the initials are cleared, so a reused view does not keep the previous
        // user's initials.
        if (contribution.getUser().getProfileImageText() != null){
            initialsView.setText(contribution.getUser().getProfileImageText());
        } else {
            initialsView.setText(null);
        }
    }
}
