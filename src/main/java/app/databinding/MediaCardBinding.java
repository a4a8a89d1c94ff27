/*
 * Binds a MaterialCardView-rooted media card, exposing its cover image, rating, tag, badge and
 * footer views and two text lines as public fields. bind walks the children in a fixed order: it
 * checks thirteen required views and takes three LinearLayout rows as found, possibly null. The
 * first required view that is missing stops binding with a NullPointerException naming its
 * resource. The root is cast and the binding built only when all thirteen are present. inflate
 * creates the card detached, optionally adds it to the parent and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import component.SolvirelImageView;

import app.resources.ResourceIds;
import app.resources.ResourceLayouts;

public final class MediaCardBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final SolvirelImageView badgeIcon;
    public final TextView badgeText;
    public final SolvirelImageView coverImage;
    public final SolvirelImageView footerIcon;
    /**
     * May be null because bind stores whatever the lookup returns for this row; ratingRow and
     * tagRow are the same, so callers must check all three before use.
     */
    public final LinearLayout footerRow;
    public final TextView footerText;
    public final LinearLayout ratingRow;
    public final TextView ratingCount;
    public final TextView ratingText;
    public final SolvirelImageView starIcon;
    public final LinearLayout tagRow;
    public final SolvirelImageView tagIcon;
    public final TextView tagLabel;
    public final TextView tagText;
    public final TextView subtitle;
    public final TextView titleText;

    /**
     * Parameter order differs from the field declaration order, and each argument reaches its
     * field only through the assignments below. For example, the fourth argument, textView,
     * becomes ratingText, and the last one becomes titleText.
     */
    private MediaCardBinding(MaterialCardView materialCardView, SolvirelImageView solvirelImageView, LinearLayout linearLayout, TextView textView, SolvirelImageView solvirelImageView2, TextView textView2, LinearLayout linearLayout2, TextView textView3, SolvirelImageView solvirelImageView3, TextView textView4, SolvirelImageView solvirelImageView4, TextView textView5, LinearLayout linearLayout3, TextView textView6, SolvirelImageView solvirelImageView5, TextView textView7, TextView textView8) {
        this.rootView = materialCardView;
        this.coverImage = solvirelImageView;
        this.ratingRow = linearLayout;
        this.ratingText = textView;
        this.starIcon = solvirelImageView2;
        this.ratingCount = textView2;
        this.tagRow = linearLayout2;
        this.tagText = textView3;
        this.tagIcon = solvirelImageView3;
        this.tagLabel = textView4;
        this.badgeIcon = solvirelImageView4;
        this.badgeText = textView5;
        this.footerRow = linearLayout3;
        this.footerText = textView6;
        this.footerIcon = solvirelImageView5;
        this.subtitle = textView7;
        this.titleText = textView8;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    /**
     * Required views are checked in this order: cover image, rating text, star, rating count, tag
     * text, tag icon, tag label, badge icon, badge text, footer text, footer icon, subtitle,
     * title. The order decides which resource is reported when several are missing.
     */
    public static MediaCardBinding bind(View view) {
        // id always holds the required resource currently being checked, so the throw at the end
        // names exactly the view that was missing.
        int id = ResourceIds.coverImage;
        SolvirelImageView solvirelImageView = (SolvirelImageView) ViewBindings.findChildViewById(view, id);
        if (solvirelImageView != null) {
            // The row containers may be absent, so they are not required
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, ResourceIds.ratingRow);
            // The optional row lookups never touch id, so it still names the previous required
            // view until it is reassigned here.
            id = ResourceIds.ratingText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ResourceIds.starIcon;
                SolvirelImageView solvirelImageView2 = (SolvirelImageView) ViewBindings.findChildViewById(view, id);
                if (solvirelImageView2 != null) {
                    id = ResourceIds.ratingCount;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        // Looked up between ratingCount and tagText without updating id; a null
                        // result is kept and binding continues.
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, ResourceIds.tagRow);
                        id = ResourceIds.tagText;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            id = ResourceIds.tagIcon;
                            SolvirelImageView solvirelImageView3 = (SolvirelImageView) ViewBindings.findChildViewById(view, id);
                            if (solvirelImageView3 != null) {
                                id = ResourceIds.tagLabel;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView4 != null) {
                                    id = ResourceIds.badgeIcon;
                                    SolvirelImageView solvirelImageView4 = (SolvirelImageView) ViewBindings.findChildViewById(view, id);
                                    if (solvirelImageView4 != null) {
                                        id = ResourceIds.badgeText;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView5 != null) {
                                            // Like the other two rows, a missing footerRow neither
                                            // stops binding nor changes the reported id.
                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, ResourceIds.footerRow);
                                            id = ResourceIds.footerText;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView6 != null) {
                                                id = ResourceIds.footerIcon;
                                                SolvirelImageView solvirelImageView5 = (SolvirelImageView) ViewBindings.findChildViewById(view, id);
                                                if (solvirelImageView5 != null) {
                                                    id = ResourceIds.subtitle;
                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView7 != null) {
                                                        id = ResourceIds.titleText;
                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView8 != null) {
                                                            // Reached only after all thirteen required views
                                                            // were found. The root is cast to MaterialCardView
                                                            // here, so a wrong root type fails with a
                                                            // ClassCastException only when every required child
                                                            // exists.
                                                            return new MediaCardBinding((MaterialCardView) view, solvirelImageView, linearLayout, textView, solvirelImageView2, textView2, linearLayout2, textView3, solvirelImageView3, textView4, solvirelImageView4, textView5, linearLayout3, textView6, solvirelImageView5, textView7, textView8);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from the first failed check. For example, if ratingText and starIcon exist but
        // ratingCount does not, id equals ResourceIds.ratingCount and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * When attachToParent is true, addView is called on viewGroup, so viewGroup must then be
     * non-null.
     */
    public static MediaCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ResourceLayouts.mediaCard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
