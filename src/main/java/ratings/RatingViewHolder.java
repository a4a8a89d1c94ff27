/*
 * Renders thumbs-up/down counts, icons and a reads-count label for a document into one layout,
 * tuned per call by BindOptions. bind reads the counts and the user's own vote from the Rating
 * model. It may hide the section when nothing has been rated; otherwise it picks filled or outline
 * icons and a shared tint. reviewController supplies the reads label and the positive/negative
 * tests, and the constructor injects it. setVisible and isVisible act on the thumbs container
 * only.
 */
package ratings;

import design.Colors;
import app.resid.DrawableIds;

import app.resources.BoolResources;
import res.Dimens;
import res.Drawables;
import app.resources.ResourceIds;

import app.di3.ServiceLocator;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.Rating;
import com.solvirel.app.SolvirelApp;

import component.SolvirelImageView;

import java.util.Objects;

public class RatingViewHolder {
    private View container;
    private TextView downCount;
    private SolvirelImageView downIcon;
    private TextView readsText;
    ReviewController reviewController;
    private TextView upCount;
    private SolvirelImageView upIcon;

    /**
     * Builder-style options in which each setter returns this for chaining. The defaults are all
     * false with textColor null, and a null textColor leaves text colors untouched.
     */
    public static class BindOptions {
        boolean hideWhenUnrated = false;
        boolean largeIcons = false;
        boolean readsVisible = false;
        boolean skipDrawables = false;
        Integer textColor = null;

        public BindOptions setLargeIcons(boolean largeIcons) {
            this.largeIcons = largeIcons;
            return this;
        }

        public BindOptions setTextColor(Integer textColor) {
            this.textColor = textColor;
            return this;
        }

        public BindOptions setHideWhenUnrated(boolean hideWhenUnrated) {
            this.hideWhenUnrated = hideWhenUnrated;
            return this;
        }

        public BindOptions setReadsVisible(boolean readsVisible) {
            this.readsVisible = readsVisible;
            return this;
        }

        public BindOptions setSkipDrawables(boolean skipDrawables) {
            this.skipDrawables = skipDrawables;
            return this;
        }

        /**
         * Compares all five options; textColor is compared by value, so two nulls are equal.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BindOptions)) {
                return false;
            }
            BindOptions bindOptions = (BindOptions) obj;
            return this.hideWhenUnrated == bindOptions.hideWhenUnrated && this.readsVisible == bindOptions.readsVisible && this.skipDrawables == bindOptions.skipDrawables && this.largeIcons == bindOptions.largeIcons && Objects.equals(this.textColor, bindOptions.textColor);
        }

        /**
         * Hashes the same five fields that equals compares, so equal options hash alike.
         */
        public int hashCode() {
            return Objects.hash(new Object[]{Boolean.valueOf(this.hideWhenUnrated), Boolean.valueOf(this.readsVisible), Boolean.valueOf(this.skipDrawables), Boolean.valueOf(this.largeIcons), this.textColor});
        }
    }

    public RatingViewHolder(View view) {
        this.container = view.findViewById(ResourceIds.thumbsRatingLayout);
        this.upIcon = view.findViewById(ResourceIds.thumbUpIcon);
        this.downIcon = view.findViewById(ResourceIds.thumbDownIcon);
        this.upCount = view.findViewById(ResourceIds.thumbUpCount);
        this.downCount = view.findViewById(ResourceIds.thumbDownCount);
        this.readsText = view.findViewById(ResourceIds.readsCountText);
        ServiceLocator.get().inject(this);
    }

    public boolean isVisible() {
        // 0 is View.VISIBLE; both INVISIBLE and GONE count as not visible.
        return this.container.getVisibility() == 0;
    }

    public void setVisible(boolean visible) {
        // Hiding uses GONE (8), so the section takes no space.
        this.container.setVisibility(visible ? 0 : 8);
    }

    public void bind(Document document, BindOptions bindOptions) {
        String readsLabel = this.reviewController.getReadsText(document);
        Rating rating = document.getRating();
        // Negative server counts are clamped to 0. A missing Rating means zero votes and no own
        // rating.
        int upVotes = rating != null ? Math.max(rating.getUpCount(), 0) : 0;
        int downVotes = rating != null ? Math.max(rating.getDownCount(), 0) : 0;
        int currentUserRating = rating != null ? rating.getCurrentUserRating() : 0;
        int ratingsCount = rating != null ? rating.getRatingsCount() : 0;
        // Hiding applies only when the caller asked for it and the total ratings count is zero.
        boolean hideUnrated = bindOptions.hideWhenUnrated && ratingsCount == 0;
        // Covers an own vote that ratingsCount does not yet include. For example, an own rating of
        // 5 with a count of 0 keeps the section visible.
        boolean onlyUserRating = currentUserRating != 0 && ratingsCount == 0;
        if (hideUnrated && !onlyUserRating) {
            setVisible(false);
            return;
        }
        if (onlyUserRating) {
            // The counts are replaced by the single own vote. A positive vote gives up 1 and down
            // 0; otherwise the XOR gives up 0 and down 1, as with an own rating of 1.
            boolean isPositive = this.reviewController.isPositive(currentUserRating);
            upVotes = isPositive ? 1 : 0;
            downVotes = upVotes ^ 1;
        }
        setVisible(true);
        // Large icons read a dimension resource and apply it to both icons; without this option,
        // sizes are left as they were.
        if (bindOptions.largeIcons) {
            int iconSize = this.container.getResources().getDimensionPixelSize(Dimens.iconSize);
            this.upIcon.setIconSize(iconSize);
            this.downIcon.setIconSize(iconSize);
        }
        this.upCount.setText(String.valueOf(upVotes));
        this.downCount.setText(String.valueOf(downVotes));
        int iconDownFilled = DrawableIds.iconDownOutline;
        // isPositive and isNegative are false for 0, so with no own vote only the counts decide
        // which icons are filled. For example, up 3 and down 0 gives a filled up icon and an
        // outline down icon. With an own vote, only the matching side is filled.
        int iconUpFilled = currentUserRating == 0 ? (upVotes > 0 || this.reviewController.isPositive(currentUserRating)) ? DrawableIds.iconUpFilled : DrawableIds.iconUpOutline : this.reviewController.isPositive(currentUserRating) ? DrawableIds.iconUpFilled : DrawableIds.iconUpOutline;
        if (currentUserRating == 0) {
            if (downVotes > 0 || this.reviewController.isNegative(currentUserRating)) {
                iconDownFilled = DrawableIds.iconDownFilled;
            }
        } else {
            // A rating of 0 never reaches here, so any own rating of 2 or below fills the down
            // icon.
            iconDownFilled = this.reviewController.isPositive(currentUserRating) ? DrawableIds.iconDownOutline : DrawableIds.iconDownFilled;
        }
        InstrumentInjector.Resources_setImageResource(this.upIcon, iconUpFilled);
        InstrumentInjector.Resources_setImageResource(this.downIcon, iconDownFilled);
        // Both icons share one tint: active when the own rating is above 0, inactive otherwise.
        int color = ContextCompat.getColor(this.container.getContext(), currentUserRating > 0 ? Colors.colorActive : Colors.colorInactive);
        this.upIcon.setColorFilter(color);
        this.downIcon.setColorFilter(color);
        this.readsText.setText(readsLabel);
        // The reads icon is added only when the bool resource enables compound drawables and the
        // caller did not ask to skip them. It is never cleared here, so a reused view keeps it.
        if (SolvirelApp.getInstance().getResources().getBoolean(BoolResources.useCompoundDrawables) && !bindOptions.skipDrawables) {
            this.readsText.setCompoundDrawablesWithIntrinsicBounds(Drawables.iconDrawable, 0, 0, 0);
        }
        // The label text is always set but stays GONE unless readsVisible is on.
        this.readsText.setVisibility(bindOptions.readsVisible ? 0 : 8);
        // Without textColor, a reused view keeps any color set by an earlier bind.
        if (bindOptions.textColor != null) {
            this.upCount.setTextColor(bindOptions.textColor.intValue());
            this.downCount.setTextColor(bindOptions.textColor.intValue());
            this.readsText.setTextColor(bindOptions.textColor.intValue());
        }
    }
}
