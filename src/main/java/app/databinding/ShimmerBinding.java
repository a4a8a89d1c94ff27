/*
 * Holds references to the placeholder views of a shimmer loading layout whose root is a
 * ShimmerFrameLayout. bind finds seventeen required children by id in a fixed order, stops at the
 * first absent one and throws with its resource name; otherwise the private constructor assigns
 * each result to a descriptive field. Lookups use ids text1 to text14 while the fields have names
 * such as titleBlank and descriptionShimmer1, so the constructor is the only place linking the
 * two.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ResourceIds;

import component.TextView;

public final class ShimmerBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Same object as shimmerLayout; both come from the single cast of rootView.
     */
    private final ShimmerFrameLayout root;

    public final View dividerView;

    public final TextView titleBlank;

    public final TextView descriptionShimmer4;

    public final TextView descriptionShimmer5;

    public final TextView descriptionShimmer6;

    public final TextView descriptionShimmer7;

    public final TextView descriptionShimmer8;

    public final TextView authorBlank;

    public final TextView narratorShimmer;

    public final TextView followTextShimmer;

    public final TextView ratingShimmer;

    public final TextView publisherLogoImageShimmer;

    public final TextView descriptionShimmer1;

    public final TextView descriptionShimmer2;

    public final TextView descriptionShimmer3;

    public final LinearLayoutCompat linearLayout;

    public final View overlayView;

    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Parameters arrive in lookup order, not field order: text1 to text6 fill titleBlank,
     * authorBlank, narratorShimmer, followTextShimmer, ratingShimmer and
     * publisherLogoImageShimmer, and text7 to text14 fill descriptionShimmer1 to
     * descriptionShimmer8.
     */
    private ShimmerBinding(ShimmerFrameLayout rootView, TextView text1,
                           TextView text2, TextView text3,
                           TextView text4, TextView text5, TextView text6,
                           TextView text7, TextView text8, TextView text9,
                           TextView text10, LinearLayoutCompat linearLayout,
                           TextView text11, TextView text12,
                           View dividerView, ShimmerFrameLayout shimmerLayout,
                           View overlayView, TextView text13,
                           TextView text14) {
        this.root = rootView;
        // Most parameters share the TextView type, so swapping two arguments in the call from bind
        // would compile and fill the wrong field.
        this.titleBlank = text1;
        this.authorBlank = text2;
        this.narratorShimmer = text3;
        this.followTextShimmer = text4;
        this.ratingShimmer = text5;
        this.publisherLogoImageShimmer = text6;
        this.descriptionShimmer1 = text7;
        this.descriptionShimmer2 = text8;
        this.descriptionShimmer3 = text9;
        this.descriptionShimmer4 = text10;
        this.linearLayout = linearLayout;
        this.descriptionShimmer5 = text11;
        this.descriptionShimmer6 = text12;
        this.dividerView = dividerView;
        this.shimmerLayout = shimmerLayout;
        this.overlayView = overlayView;
        this.descriptionShimmer7 = text13;
        this.descriptionShimmer8 = text14;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return root;
    }

    public static ShimmerBinding bind(View rootView) {
        // Tracks the id being looked up; once the block is left early it names the missing view.
        int id;
        missingId:
        {
            // Lookups follow the constructor's parameter order, and the first null ends the
            // search, so later ids are never checked.
            id = ResourceIds.text1;
            // findChildViewById returns null rather than throwing when no child has the id, which
            // is what routes a missing view to the error path.
            TextView text1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = ResourceIds.text2;
            TextView text2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = ResourceIds.text3;
            TextView text3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = ResourceIds.text4;
            TextView text4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = ResourceIds.text5;
            TextView text5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = ResourceIds.text6;
            TextView text6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            id = ResourceIds.text7;
            TextView text7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text7 == null) {
                break missingId;
            }

            id = ResourceIds.text8;
            TextView text8 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text8 == null) {
                break missingId;
            }

            id = ResourceIds.text9;
            TextView text9 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text9 == null) {
                break missingId;
            }

            id = ResourceIds.text10;
            TextView text10 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text10 == null) {
                break missingId;
            }

            id = ResourceIds.linearLayout;
            // The result is assigned unchecked; a view of another class under this id fails with
            // ClassCastException.
            LinearLayoutCompat linearLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ResourceIds.text11;
            TextView text11 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text11 == null) {
                break missingId;
            }

            id = ResourceIds.text12;
            TextView text12 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text12 == null) {
                break missingId;
            }

            id = ResourceIds.dividerView;
            // Typed as plain View, so any view class under this id is accepted.
            View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The shimmer container is the root itself; it is cast, not looked up, so it never
            // reaches the missing-id path.
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

            id = ResourceIds.overlayView;
            View overlayView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = ResourceIds.text13;
            TextView text13 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text13 == null) {
                break missingId;
            }

            id = ResourceIds.text14;
            TextView text14 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (text14 == null) {
                break missingId;
            }

            // All seventeen lookups succeeded; the root is passed both as root and as
            // shimmerLayout.
            return new ShimmerBinding((ShimmerFrameLayout) rootView, text1, text2, text3, text4,
                    text5, text6, text7, text8, text9, text10, linearLayout, text11, text12,
                    dividerView, shimmerLayout, overlayView, text13, text14);
        }
        // id still holds the failed lookup, for example ResourceIds.overlayView when that child is
        // absent, and getResourceName gives its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing child produces this exception type; only the message differs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
