/*
 * Shows the review count, the first top review and a link to all reviews for a document, and
 * redraws when users are blocked. setDocument stores the document and binds with no exclusions.
 * onEventMainThread, called by EventBus, adds blocked user ids to extraReviews and rebinds with
 * them. Bus registration follows the more button's attachment to the window. The @Inject fields
 * are filled by ServiceLocator at the end of the constructor, and voteFormatter writes the vote
 * count text.
 */
package app.bookpage.holders;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.MoreButton;

import app.analytics.SolvirelAnalytics;
import app.bookpage2.BookPageViewHolder;
import app.bookpage2.ReviewsFragment;
import app.data.dao.LibraryDao;
import app.di3.ServiceLocator;
import app.resources.AppResourceIds;
import app.resources.ResourceIds;
import app.util3.UiUtils;
import ratings.ReviewController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;

public class UserReviewsSection extends BookPageViewHolder {
    @Inject LibraryDao userRepository;
    @Inject ReviewController voteFormatter;
    /**
     * Collects the user ids from every BlockedUsersUpdatedEvent and is passed as the exclusion
     * list. Nothing here clears it, so it only grows while this holder lives.
     */
    private final List extraReviews = new ArrayList<>();
    private TextView countView;
    private RatingBar ratingBar;
    private TextView authorView;
    private TextView votesView;
    private TextView reviewTextView;
    private MoreButton moreButton;
    /**
     * Null until the first setDocument, and the event handler ignores events until it is set.
     */
    Document document;

    public UserReviewsSection(BookPageFragment fragment, View view) {
        super(fragment, view);
        // Paired with EventBus.getDefault().unregister(this) in the detach listener of moreButton below.
        EventBus.getDefault().register(this);
        countView = (TextView) view.findViewById(ResourceIds.reviewCountText);
        ratingBar = (RatingBar) view.findViewById(ResourceIds.reviewRating);
        authorView = (TextView) view.findViewById(ResourceIds.reviewAuthor);
        votesView = (TextView) view.findViewById(ResourceIds.reviewVotes);
        reviewTextView = (TextView) view.findViewById(ResourceIds.reviewText);
        moreButton = (MoreButton) view.findViewById(ResourceIds.reviewsMoreButton);
        moreButton.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Unregistering first means an attach while already registered, as right after the
                // constructor, does not register twice; EventBus rejects a second registration of
                // the same subscriber.
                EventBus.getDefault().unregister(UserReviewsSection.this);
                EventBus.getDefault().register(UserReviewsSection.this);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                EventBus.getDefault().unregister(UserReviewsSection.this);
            }
        });
        // Runs after the views are found, so voteFormatter is only available once the constructor
        // has finished.
        ServiceLocator.get().inject(this);
    }

    public static boolean hasTopReviews(Document document) {
        // Returns false for both a null and an empty top review array.
        return document.getTopUserReviews() != null && document.getTopUserReviews().length > 0;
    }

    private void hideRatingViews() {
        ratingBar.setVisibility(View.GONE);
        authorView.setVisibility(View.GONE);
        votesView.setVisibility(View.GONE);
        reviewTextView.setVisibility(View.GONE);
    }

    private void showReviews(Document document) {
        bindReviews(document, null);
    }

    private void bindReviews(Document document, List blockedUserIds) {
        // Needs both top reviews on the fragment's document and a positive review count on the
        // document being bound.
        if (isExpandable() && (document.getReviewsCount() > 0)) {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.VISIBLE);
            bindReviewCount(document);
            bindMoreButton(document);
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and
            // removing blocked users' reviews needs a resizable one.
            List<ReviewLegacy> reviews = new ArrayList(Arrays.asList(document.getTopUserReviews()));
            if (blockedUserIds != null) {
                ReviewController.removeReviewsByUsers(reviews, blockedUserIds);
            }
            // Shows the first remaining review. If every top review was removed and the top
            // reviews were all the reviews, as with 2 top reviews of 2 both by blocked users, the
            // whole section hides. Otherwise, as with 2 top reviews of 10, only the review views
            // hide and the count and more link stay.
            if (!reviews.isEmpty()) {
                ReviewLegacy review = reviews.get(0);
                bindRating(review);
                bindReviewer(review);
            } else if (document.getTopUserReviews() != null && document.getTopUserReviews().length == document.getReviewsCount()) {
                UiUtils.setChildrenVisibility((ViewGroup) itemView, View.GONE);
            } else {
                hideRatingViews();
            }
        } else {
            UiUtils.setChildrenVisibility((ViewGroup) itemView, View.GONE);
        }
    }

    private void bindReviewCount(Document document) {
        countView.setText(bookPageFragment.getString(AppResourceIds.reviewsCount, document.getReviewsCount()));
    }

    private void bindMoreButton(final Document document) {
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewsFragment.start(bookPageFragment.requireActivity(), document);
                Scranalytics.logEvent2("BOOKPAGE_WIDGET_USER_REVIEWS_ALL",
                        SolvirelAnalytics.BookPageAnalytics.buildMethodParams(document.getServerId(), "tap", bookPageFragment.getViewId()));
            }
        });
    }

    private void bindRating(ReviewLegacy review) {
        // A rating of 0 or less hides the bar instead of showing empty stars.
        if (review.getRating() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(review.getRating());
        } else {
            ratingBar.setVisibility(View.GONE);
        }
    }

    private void bindReviewer(ReviewLegacy review) {
        UserLegacy current = review.getUser();
        if (current != null) {
            String name = current.getNameOrUsername();
            // An empty name hides the author view, so no blank author line is shown.
            if (name.length() > 0) {
                authorView.setText(name);
            } else {
                authorView.setVisibility(View.GONE);
            }
        } else {
            authorView.setVisibility(View.GONE);
        }

        reviewTextView.setText(Html.fromHtml(review.getReviewText()));
        // The positive vote count is formatted into votesView by the injected ReviewController
        // using the fragment's resources.
        voteFormatter.setReadsCountText(votesView, review.getPositiveVoteCount(), bookPageFragment.getResources());
    }

    @Override
    public boolean isExpandable() {
        return hasTopReviews(bookPageFragment.getDocument());
    }

    @Override
    public void bindItem(Object item) {
        setDocument((Document) item);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(BlockedUsersUpdatedEvent event) {
        if (document != null) {
            // Ids accumulate across events, so each rebind excludes every user blocked since this
            // holder was created.
            extraReviews.addAll(event.getBlockedUserIds());
            bindReviews(document, extraReviews);
        }
    }

    public void setDocument(Document document) {
        this.document = document;
        showReviews(document);
    }
}
