/*
 * Binds the document details layout. inflate builds the view tree and calls bind, which fetches
 * fifteen required views by resource id and stores them in final fields: text views, images, two
 * dividers, two Group and two Barrier helpers, and an OldThumbnailView. The lookups run in a fixed
 * order and stop at the first miss, which is reported by resource name in a NullPointerException.
 * A returned binding therefore never holds a null field, and its root is the inflated view cast to
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.solvirel.app.ui.OldThumbnailView;

import component.SolvirelImageView;
import component.TextView;
import resources.LayoutIds;
import app.resources.ResourceIds;

public final class DocumentDetailsBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout root;

    public final TextView authorView;

    /**
     * Group and Barrier are ConstraintLayout helper objects found in the same tree. This class
     * only holds them and never changes their referenced views or visibility.
     */
    public final Group bottomGroup;

    public final Barrier bottomBarrier;

    public final SolvirelImageView coverImage;

    public final TextView dateView;

    public final TextView descriptionView;

    /**
     * The two dividers are kept as plain View, so bind accepts any view type under their ids
     * without a cast.
     */
    public final View dividerBottom;

    public final View dividerTop;

    public final TextView lengthView;

    public final TextView pagesView;

    public final TextView publisherView;

    public final SolvirelImageView profileImage;

    public final Group topGroup;

    public final Barrier topBarrier;

    public final OldThumbnailView thumbnailView;

    /**
     * Parameters follow the lookup order in bind rather than the field declaration order. A new
     * view must go in at the same position here, in the assignments and in the constructor call at
     * the end of bind. Many parameters share the TextView type, so a misplaced argument would
     * still compile and silently bind the wrong view.
     */
    private DocumentDetailsBinding(ConstraintLayout root, SolvirelImageView coverImage,
            TextView authorView, View dividerTop, View dividerBottom, Group topGroup,
            TextView publisherView, TextView dateView, TextView pagesView, TextView lengthView,
            Group bottomGroup, SolvirelImageView profileImage, OldThumbnailView thumbnailView,
            TextView descriptionView, Barrier topBarrier, Barrier bottomBarrier) {
        this.root = root;
        this.coverImage = coverImage;
        this.authorView = authorView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.topGroup = topGroup;
        this.publisherView = publisherView;
        this.dateView = dateView;
        this.pagesView = pagesView;
        this.lengthView = lengthView;
        this.bottomGroup = bottomGroup;
        this.profileImage = profileImage;
        this.thumbnailView = thumbnailView;
        this.descriptionView = descriptionView;
        this.topBarrier = topBarrier;
        this.bottomBarrier = bottomBarrier;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DocumentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout params during inflation. It is attached below only when
        // attachToParent is true, and in that case a null parent makes addView throw.
        View root = inflater.inflate(LayoutIds.documentDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DocumentDetailsBinding bind(View rootView) {
        int id;
        // The fifteen lookups are nested so that the first null skips all the rest. id always
        // holds the id of the lookup in progress, so after the break it names exactly the view
        // that was missing. For example, a layout lacking the date view fails with
        // documentDetailsDate even if later views are also absent.
        missingId: {
            id = ResourceIds.documentDetailsCoverImage;
            SolvirelImageView coverImage = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (coverImage != null) {
                id = ResourceIds.documentDetailsAuthor;
                TextView authorView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (authorView != null) {
                    id = ResourceIds.documentDetailsDividerTop;
                    View dividerTop = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (dividerTop != null) {
                        id = ResourceIds.documentDetailsDividerBottom;
                        View dividerBottom = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (dividerBottom != null) {
                            id = ResourceIds.documentDetailsTopGroup;
                            Group topGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (topGroup != null) {
                                id = ResourceIds.documentDetailsPublisher;
                                TextView publisherView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (publisherView != null) {
                                    id = ResourceIds.documentDetailsDate;
                                    TextView dateView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (dateView != null) {
                                        id = ResourceIds.documentDetailsPages;
                                        TextView pagesView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (pagesView != null) {
                                            id = ResourceIds.documentDetailsLength;
                                            TextView lengthView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (lengthView != null) {
                                                id = ResourceIds.documentDetailsBottomGroup;
                                                Group bottomGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (bottomGroup != null) {
                                                    id = ResourceIds.documentDetailsProfileImage;
                                                    SolvirelImageView profileImage = (SolvirelImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (profileImage != null) {
                                                        id = ResourceIds.documentDetailsThumbnail;
                                                        // The view under documentDetailsThumbnail must be an
                                                        // OldThumbnailView. As with the other casts, a wrong
                                                        // type throws ClassCastException rather than the
                                                        // missing-view error.
                                                        OldThumbnailView thumbnailView = (OldThumbnailView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (thumbnailView != null) {
                                                            id = ResourceIds.documentDetailsDescription;
                                                            TextView descriptionView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (descriptionView != null) {
                                                                id = ResourceIds.documentDetailsTopBarrier;
                                                                Barrier topBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (topBarrier != null) {
                                                                    id = ResourceIds.documentDetailsBottomBarrier;
                                                                    Barrier bottomBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (bottomBarrier != null) {
                                                                        // The root cast assumes the top element of the
                                                                        // inflated layout is a ConstraintLayout.
                                                                        return new DocumentDetailsBinding((ConstraintLayout) rootView, coverImage, authorView, dividerTop, dividerBottom, topGroup, publisherView, dateView, pagesView, lengthView, bottomGroup, profileImage, thumbnailView, descriptionView, topBarrier, bottomBarrier);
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
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its resource name for the message. This line
        // runs only after a failed lookup, because a complete chain has already returned.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
