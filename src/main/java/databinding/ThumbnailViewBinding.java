/*
 * Collects references to the views of thumbnail_view after they have been inflated into a parent,
 * which becomes the binding's root. bind resolves twenty-nine views in a single fixed order:
 * frameLayout, then the four shadow images, then the remaining images and text views, and finally
 * the action, footer and divider views. Each lookup must succeed; the first one that fails ends
 * the search and throws with that view's resource name. The returned binding exposes every view as
 * a public final field, set once through the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvirel.app.R;
import com.solvirel.app.ui.UploadedByView;
import component.TextView;

/**
 * View binding of thumbnail_view: a document cover with its shadows, badges and overlays, and the metadata beside or below it; inflated into the ThumbnailView itself.
 */
public final class ThumbnailViewBinding implements ViewBinding {
    /**
     * This is a plain View, since inflate passes whatever parent it inflated into and bind accepts
     * any root class.
     */
    @NonNull
    private final View rootView;
    /**
     * This view is looked up first. If rootView has no descendant with this ID, the exception
     * names frameLayout before any other view is searched.
     */
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * This is the first of four shadow images, resolved right after frameLayout in the order
     * behind, left, right, bottom.
     */
    @NonNull
    public final ImageView thumbnailShadowBehind;
    @NonNull
    public final ImageView thumbnailShadowLeft;
    @NonNull
    public final ImageView thumbnailShadowRight;
    @NonNull
    public final ImageView thumbnailShadowBottom;
    /**
     * This view is found sixth, after all four shadows, so it can only be reported missing once
     * every shadow exists.
     */
    @NonNull
    public final ImageView documentThumbnail;
    /**
     * Each field's class is enforced when findChildViewById's result is assigned. A view of
     * another class under this ID fails with ClassCastException, not the missing-view exception.
     */
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final ImageView playImage;
    @NonNull
    public final ImageView lockImage;
    /**
     * This is component.TextView per the imports, not android.widget.TextView; every text field in
     * this binding uses that type.
     */
    @NonNull
    public final TextView countText;
    @NonNull
    public final LinearLayout detailLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView menuText;
    /**
     * This is the only UploadedByView here. It is looked up twenty-sixth of twenty-nine, so its
     * absence is reported only when all earlier views exist.
     */
    @NonNull
    public final UploadedByView uploadedBy;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * This is typed as plain View, so any view class under this ID passes; it is the last lookup
     * in bind.
     */
    @NonNull
    public final View divider;

    /**
     * Takes the root plus twenty-nine views in exactly the order bind finds them. A new view must
     * be added to the fields, here, and at the matching position in bind's return statement.
     */
    private ThumbnailViewBinding(@NonNull View rootView, @NonNull FrameLayout frameLayout, @NonNull ImageView thumbnailShadowBehind, @NonNull ImageView thumbnailShadowLeft, @NonNull ImageView thumbnailShadowRight, @NonNull ImageView thumbnailShadowBottom, @NonNull ImageView documentThumbnail, @NonNull LinearLayout firstLayout, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView overlayImage, @NonNull ImageView badgeImage, @NonNull ImageView statusImage, @NonNull ImageView playImage, @NonNull ImageView lockImage, @NonNull TextView countText, @NonNull LinearLayout detailLayout, @NonNull LinearLayout contentLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView authorText, @NonNull TextView dateText, @NonNull TextView summaryText, @NonNull TextView infoText, @NonNull TextView extraText, @NonNull TextView menuText, @NonNull UploadedByView uploadedBy, @NonNull LinearLayout actionLayout, @NonNull LinearLayout footerLayout, @NonNull View divider) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.thumbnailShadowBehind = thumbnailShadowBehind;
        this.thumbnailShadowLeft = thumbnailShadowLeft;
        this.thumbnailShadowRight = thumbnailShadowRight;
        this.thumbnailShadowBottom = thumbnailShadowBottom;
        this.documentThumbnail = documentThumbnail;
        this.firstLayout = firstLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.overlayImage = overlayImage;
        this.badgeImage = badgeImage;
        this.statusImage = statusImage;
        this.playImage = playImage;
        this.lockImage = lockImage;
        this.countText = countText;
        this.detailLayout = detailLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.authorText = authorText;
        this.dateText = dateText;
        this.summaryText = summaryText;
        this.infoText = infoText;
        this.extraText = extraText;
        this.menuText = menuText;
        this.uploadedBy = uploadedBy;
        this.actionLayout = actionLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ThumbnailViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with just a parent attaches the new views and returns parent, so bind searches
        // under parent, which must be non-null. Each lookup returns the first match under parent,
        // so views already in parent with these IDs could be picked up instead.
        inflater.inflate(R.layout.thumbnail_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ThumbnailViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToParent is not read; the views are attached to parent either way, as in the
        // two-argument overload.
        return inflate(inflater, parent);
    }

    @NonNull
    public static ThumbnailViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before the lookup, so on a break id names the view not found. For
            // example, if everything through lockImage is present but countText is not, id is
            // R.id.countText and the message ends with countText's resource name.
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.thumbnailShadowBehind;
            ImageView thumbnailShadowBehind = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailShadowBehind == null) {
                break missingId;
            }
            id = R.id.thumbnailShadowLeft;
            ImageView thumbnailShadowLeft = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailShadowLeft == null) {
                break missingId;
            }
            id = R.id.thumbnailShadowRight;
            ImageView thumbnailShadowRight = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailShadowRight == null) {
                break missingId;
            }
            id = R.id.thumbnailShadowBottom;
            ImageView thumbnailShadowBottom = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailShadowBottom == null) {
                break missingId;
            }
            id = R.id.documentThumbnail;
            ImageView documentThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (documentThumbnail == null) {
                break missingId;
            }
            // Lookups always start from rootView, not from an earlier-found container such as
            // firstLayout. Nesting in the layout therefore does not matter, as long as each view
            // sits somewhere under the root.
            id = R.id.firstLayout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }
            id = R.id.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }
            id = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }
            id = R.id.overlayImage;
            ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }
            id = R.id.badgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }
            id = R.id.statusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }
            id = R.id.playImage;
            ImageView playImage = ViewBindings.findChildViewById(rootView, id);
            if (playImage == null) {
                break missingId;
            }
            id = R.id.lockImage;
            ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
            if (lockImage == null) {
                break missingId;
            }
            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            // detailLayout and contentLayout are both LinearLayouts resolved back to back, right
            // after countText and before all the text fields.
            id = R.id.detailLayout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The text fields follow in the order title, subtitle, author, date, summary, info,
            // extra, menu. A missing one stops the search there, and later ones are never checked.
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.authorText;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }
            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.summaryText;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }
            id = R.id.infoText;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }
            id = R.id.extraText;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }
            id = R.id.menuText;
            TextView menuText = ViewBindings.findChildViewById(rootView, id);
            if (menuText == null) {
                break missingId;
            }
            // bind only collects references; nothing here sets text, images or visibility, so
            // every view keeps its inflated state.
            id = R.id.uploadedBy;
            UploadedByView uploadedBy = ViewBindings.findChildViewById(rootView, id);
            if (uploadedBy == null) {
                break missingId;
            }
            id = R.id.actionLayout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }
            id = R.id.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The (View) cast always succeeds. Arguments are positional, so swapping two of the
            // same type, such as two ImageViews, would still compile and bind the wrong views to
            // the fields.
            return new ThumbnailViewBinding((View) rootView, frameLayout, thumbnailShadowBehind, thumbnailShadowLeft, thumbnailShadowRight, thumbnailShadowBottom, documentThumbnail, firstLayout, firstImage, secondImage, overlayImage, badgeImage, statusImage, playImage, lockImage, countText, detailLayout, contentLayout, titleText, subtitleText, authorText, dateText, summaryText, infoText, extraText, menuText, uploadedBy, actionLayout, footerLayout, divider);
        }
        // This is reached only through a break. getResourceName returns the full name in the form
        // package:id/entry, which is appended after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
