/*
 * List adapter that shows a paged list of reviews for a document and lets the signed-in user vote
 * on them. Reviews live in a PagedListState shared with the caller. loadReviews asks a
 * ReviewFetcher for the next page, and on success the page is filtered through
 * ReviewController.removeReviewsByUsers with allReviews before it is appended and the list
 * refreshed. bindView fills a recycled row and wires the up-vote, down-vote and undo buttons.
 * These send the vote request, change the review's counts and current vote in memory, and switch
 * the row between its voted and unvoted controls.
 */
package app.bookpage2;

import review.bridge.ReviewFetcher;

import app.resources.ResTypeD;

import app.resources.AppResourceIds;

import app.di3.ServiceLocator;

import app.model.PaywallTrigger;

import app.model.ScreenName;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest.ReviewVoteRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.api.models.legacy.ReviewVoteLegacy;
import com.solvirel.app.account.AccountFlowActivity.AccountFlowBuilder;
import com.solvirel.app.ui.ExpandingTextView;

import app.injection2.UserManager;

import app.util3.ResourceUtils;

import app.carousel.widgets.PagedListState;
import app.carousel.widgets.PagedSectionSource;
import app.carousel.widgets.SectionHeaderSource;

import app.resources.ResourceIds;

import ratings.IntPair;
import ratings.ReviewController;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

import kotlin.Unit;

public class ReviewsAdapter extends BaseAdapter implements PagedSectionSource, SectionHeaderSource {

    /**
     * Formats the vote count text in bindView and in the vote handlers.
     * ReviewsAdapterInjector.injectVoteTextUpdater writes this field, and it must be set before
     * the first bind.
     */
    ReviewController voteTextUpdater;

    private int sourceId;
    private PagedListState reviews;
    private LayoutInflater inflater;
    private Resources resources;
    private Activity activity;
    /**
     * Passed to ReviewController.removeReviewsByUsers with each new page. ReviewsFragment supplies
     * its list of blocked user ids here.
     */
    private List allReviews;
    private ReviewerClickListener listener;
    // Positions whose review text is expanded, so recycled rows restore their state
    private BitSet expandedPositions = new BitSet();
    private ReviewFetcher reviewsLoader = new ReviewFetcher();

    public ReviewsAdapter(
            Activity activity,
            PagedListState reviews,
            int sourceId,
            List allReviews,
            ReviewerClickListener listener) {
        this.reviews = reviews;
        resources = activity.getResources();
        this.sourceId = sourceId;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.allReviews = allReviews;
        this.listener = listener;

        ServiceLocator.get().inject(this);
    }

    /**
     * Records the failure on the paged state and refreshes the list. The Unit return type lets
     * this method be passed as the error callback to fetchReviews.
     */
    private Unit onLoadError(FailureInformation error) {
        reviews.setLoadResult(error);
        notifyDataSetChanged();
        return null;
    }

    private Unit onReviewsLoaded(ReviewLegacy[] reviewsArray) {
        // Copied into an ArrayList so reviews can be removed from it, because the list from
        // Arrays.asList is fixed-size.
        ArrayList newReviews = new ArrayList(Arrays.asList(reviewsArray));
        ReviewController.removeReviewsByUsers(newReviews, allReviews);
        reviews.addItems(newReviews);
        notifyDataSetChanged();
        return null;
    }

    private void onAuthorClicked(ReviewLegacy review, View view) {
        // A review without a user has no id to pass on, so taps on it are ignored.
        if (review.getUser() != null) {
            listener.onReviewerClicked(review.getUser().getServerId());
        }
    }

    @Override
    public boolean hasMore() {
        // More pages are offered until the paged state reports that it has ended.
        return !reviews.isEnded();
    }

    @Override
    public String getEmptyMessage() {
        // The empty text is built by ResourceUtils.getStringForSettings from the reviewsEmpty
        // resource and the paged state.
        return ResourceUtils.getStringForSettings(resources, AppResourceIds.reviewsEmpty, reviews);
    }

    @Override
    public void loadReviews() {
        // nextPage() supplies the page to request; the results land in onReviewsLoaded or
        // onLoadError.
        reviewsLoader.fetchReviews(sourceId, reviews.nextPage(), this::onLoadError, this::onReviewsLoaded);
    }

    @Override
    public String getFooterText() {
        return "";
    }

    @Override
    public String getTitle() {
        return resources.getString(AppResourceIds.reviewsTitle);
    }

    @Override
    public int getCount() {
        return reviews.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused when the list hands back a convertView, so bindView must reset every
        // part of the row.
        if (convertView == null) {
            convertView = inflater.inflate(ResTypeD.reviewItem, parent, false);
        }
        bindView(position, convertView, getItem(position));

        return convertView;
    }

    @Override
    public ReviewLegacy getItem(int position) {
        // Casts the stored item; the paged state is expected to hold only ReviewLegacy objects.
        return (ReviewLegacy) reviews.getItem(position);
    }

    public TextView bindView(
            final int position,
            View view,
            final ReviewLegacy review
    ) {
        // Every view here is looked up on each bind, so the row layout must contain all of these
        // ids.
        TextView author = (TextView) view.findViewById(ResourceIds.reviewAuthor);
        RatingBar reviewRating = (RatingBar) view.findViewById(ResourceIds.reviewRating);
        final ExpandingTextView reviewText = (ExpandingTextView) view.findViewById(ResourceIds.reviewText);
        final TextView totalVotes = (TextView) view.findViewById(ResourceIds.reviewVoteCount);
        final TextView upVoteButton = (TextView) view.findViewById(ResourceIds.reviewUpVote);
        final TextView downVoteButton = (TextView) view.findViewById(ResourceIds.reviewDownVote);
        TextView visitProfile = (TextView) view.findViewById(ResourceIds.reviewVisitProfile);
        final View unvotedContainer = view.findViewById(ResourceIds.reviewUnvotedContainer);
        final View votedContainer = view.findViewById(ResourceIds.reviewVotedContainer);
        final TextView voteStatus = (TextView) view.findViewById(ResourceIds.reviewVoteStatus);
        final TextView undo = (TextView) view.findViewById(ResourceIds.reviewUndoVote);

        author.setText(review.getUser() != null ? review.getUser().getNameOrUsername() : "");
        final float rating = review.getRating();
        // A rating of zero or less hides the rating bar.
        if (rating > 0) {
            reviewRating.setVisibility(View.VISIBLE);
            reviewRating.setRating(rating);
        } else {
            reviewRating.setVisibility(View.GONE);
        }
        // The paint flags are OR-ed, so the underline is added without clearing other flags, and
        // repeating it on a reused row changes nothing.
        visitProfile.setPaintFlags(visitProfile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        visitProfile.setOnClickListener((View v) -> {
            onAuthorClicked(review, v);
        });
        reviewText.setText(Html.fromHtml(review.getReviewText()));
        // A listener set on each bind stores the expanded state under this row's position, and the
        // check below restores that state for a reused view.
        reviewText.setCollapsedStateChangedListener(new ExpandingTextView.OnCollapsedStateListener() {
            @Override
            public void onStateChanged(boolean isExpanded) {
                expandedPositions.set(position, isExpanded);
            }
        });

        if (expandedPositions.get(position)) {
            reviewText.expand();
        } else {
            reviewText.collapse();
        }

        // The count shown is the positive vote count only.
        voteTextUpdater.setReadsCountText(totalVotes, review.getPositiveVoteCount(), resources);

        upVoteButton.setPaintFlags(upVoteButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        downVoteButton.setPaintFlags(downVoteButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        undo.setPaintFlags(undo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        upVoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a session, voting opens the account flow for this document, with no
                // subscription offer, instead of sending a vote.
                if (!UserManager.getInstance().hasSession()) {
                    AccountFlowBuilder builder = new AccountFlowBuilder(activity, ScreenName.BOOKPAGE);
                    builder.setFlowAction(PaywallTrigger.LEAVE_A_RATING)
                            .setDocId(sourceId)
                            .setOfferSubscription(false)
                            .start();
                } else {
                    // The row switches to voted and the count rises in memory. For example, with 4
                    // positive votes the label becomes 5, and an IntPair of the review's server id
                    // and 5 is posted on the default EventBus.
                    ApiClient.post(ReviewVoteRequest.create(review.getServerId(), 1)).execute();
                    votedContainer.setVisibility(View.VISIBLE);
                    unvotedContainer.setVisibility(View.GONE);
                    voteStatus.setText(AppResourceIds.reviewUpVoted);
                    review.incrementPositiveVoteCount();
                    voteTextUpdater.setReadsCountText(totalVotes, review.getPositiveVoteCount(), resources);
                    EventBus.getDefault().post(new IntPair(review.getServerId(), review.getPositiveVoteCount()));
                    // Storing an up-vote is what lets undo lower the positive count again later.
                    ReviewVoteLegacy vote = new ReviewVoteLegacy();
                    vote.setVote(1);
                    review.setCurrentUserVote(vote);
                }
            }
        });
        downVoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserManager.getInstance().hasSession()) {
                    AccountFlowBuilder builder = new AccountFlowBuilder(activity, ScreenName.BOOKPAGE);
                    builder.setFlowAction(PaywallTrigger.LEAVE_A_RATING)
                            .setDocId(sourceId)
                            .setOfferSubscription(false)
                            .start();
                } else {
                    // A down-vote raises only the negative count, so the shown count stays as it
                    // is and nothing is posted on the EventBus.
                    ApiClient.post(ReviewVoteRequest.create(review.getServerId(), -1)).execute();
                    votedContainer.setVisibility(View.VISIBLE);
                    unvotedContainer.setVisibility(View.GONE);
                    voteStatus.setText(AppResourceIds.reviewDownVoted);
                    // The vote is stored so that a later bind or undo knows this row was
                    // down-voted.
                    ReviewVoteLegacy vote = new ReviewVoteLegacy();
                    vote.setVote(-1);
                    review.setCurrentUserVote(vote);
                    review.incrementNegativeVoteCount();
                }
            }
        });
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo always shows the unvoted controls. The positive count drops only when the
                // stored vote is an up-vote, and the stored vote is then cleared.
                ApiClient.delete(ReviewVoteRequest.create(review.getServerId(), 1)).execute();
                unvotedContainer.setVisibility(View.VISIBLE);
                votedContainer.setVisibility(View.GONE);
                if (review.getCurrentUserVote() != null &&
                        review.getCurrentUserVote().isUpVote()) {
                    review.decrementPositiveVoteCount();
                    voteTextUpdater.setReadsCountText(totalVotes, review.getPositiveVoteCount(), resources);
                    EventBus.getDefault().post(new IntPair(review.getServerId(), review.getPositiveVoteCount()));
                }
                review.setCurrentUserVote(null);
            }
        });

        // The user's own review shows neither set of controls. For any other review, the stored
        // vote picks the voted or unvoted controls.
        if (review.getUser() != null
                && review.getUser().getServerId() == UserManager.getInstance().getUserId()) {
            unvotedContainer.setVisibility(View.GONE);
            votedContainer.setVisibility(View.GONE);
        } else if (review.getCurrentUserVote() != null) {
            if (review.getCurrentUserVote().isUpVote()) {
                votedContainer.setVisibility(View.VISIBLE);
                unvotedContainer.setVisibility(View.GONE);
                voteStatus.setText(AppResourceIds.reviewUpVoted);
            } else if (review.getCurrentUserVote().isDownVote()) {
                votedContainer.setVisibility(View.VISIBLE);
                unvotedContainer.setVisibility(View.GONE);
                voteStatus.setText(AppResourceIds.reviewDownVoted);
            }
        } else {
            unvotedContainer.setVisibility(View.VISIBLE);
            votedContainer.setVisibility(View.GONE);
        }

        return reviewText;
    }

    /**
     * Scans every item and keeps the last review written by userId, then removes that one review
     * from the shared paged list and refreshes.
     */
    public void removeReviewByUserId(int userId) {
        List items = reviews.getItems();
        ReviewLegacy reviewToRemove = null;
        for(int i = 0; i < items.size(); i++) {
            final ReviewLegacy review = (ReviewLegacy) items.get(i);
            if(review.getUser() != null && review.getUser().getServerId() == userId) {
                reviewToRemove = review;
            }
        }

        items.remove(reviewToRemove);
        notifyDataSetChanged();
    }

    /**
     * Called with the review author's server id when the row's visit-profile text is tapped and
     * the review has a user.
     */
    interface ReviewerClickListener {
        void onReviewerClicked(int reviewerId);
    }
}
