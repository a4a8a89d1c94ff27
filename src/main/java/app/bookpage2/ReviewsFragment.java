/*
 * Screen that lists a document's reviews in a ListView, through a PagedListAdapter wrapping a
 * ReviewsAdapter. The fragment is registered on the default EventBus from onCreate until
 * onDestroy. When a user-blocked event arrives, that user's id goes into a list shared with the
 * adapter and their review is removed from the shown page. On destroy, the collected ids are
 * posted in a BlockedUsersUpdatedEvent.
 */
package app.bookpage2;

import app.bookpage.holders.BlockedUsersUpdatedEvent;

import app.resources.ResTypeD;
import app.resources.ResourceIds;
import app.resources.AppResourceIds;

import app.resid.ColorRes;

import app.carousel.widgets.PagedListState;
import app.carousel.widgets.PagedListAdapter;
import app.carousel.widgets.PagedListProvider;

import app.reviews.UserReviewsViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.solvirel.api.models.Document;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentationia.dialogs.reporting.BlockUserConfirmationDialogPresenter.UserBlockedSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ReviewsFragment extends BaseDocumentFragment implements ReviewsAdapter.ReviewerClickListener {

    private ListView listView;
    private ViewGroup containerView;
    private PagedListAdapter pagedAdapter;
    private PagedListState reviewStore;
    /**
     * The same list object is handed to ReviewsAdapter, so ids added here are seen by the adapter
     * when each later page arrives.
     */
    private final List<Integer> blockedUserIds = new ArrayList<>();
    private UserReviewsViewModel viewModel;

    public ReviewsFragment() {
        reviewStore = new PagedListState();
        pagedAdapter = null;
    }

    public static void start(Activity activity, Document document) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("document", document);
        SingleFragmentActivity.Builder.forClass(ReviewsFragment.class)
                .addArguments(arguments)
                .start(activity);
    }

    @Override
    public void onReviewerClicked(final int userId) {
        // A reviewer tap from the adapter is routed to blocking that user through the view model.
        viewModel.blockUserById(userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        viewModel = new ViewModelProvider(this).get(UserReviewsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(ResTypeD.reviewsFragment, container, false);
        listView = (ListView) containerView.findViewById(ResourceIds.reviewsList);

        // A fresh state is made each time the view is created, so a recreated view starts from an
        // empty list rather than from the store made in the constructor.
        reviewStore = new PagedListState();

        ReviewsAdapter adapter = new ReviewsAdapter(
                getActivity(),
                reviewStore,
                document.getServerId(),
                blockedUserIds,
                this
        );
        pagedAdapter = new PagedListAdapter(getActivity(), new PagedListProvider(getActivity(), reviewStore, adapter));
        listView.setAdapter(pagedAdapter);
        listView.setCacheColorHint(getResources().getColor(ColorRes.reviewsListBackground));
        viewModel.loadReviews();
        // The title is formatted with the document's total review count.
        setActionBarTitle(getActivity().getString(AppResourceIds.reviewsCountTitle, document.getReviewsCount()));

        return containerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posted before unregistering; the list holds every user blocked while this fragment
        // lived.
        EventBus.getDefault().post(new BlockedUsersUpdatedEvent(blockedUserIds));
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserBlockedSuccessEvent event) {
        // Reaches the ReviewsAdapter through the provider wrapped in pagedAdapter, which
        // onCreateView sets up.
        ReviewsAdapter adapter = (ReviewsAdapter) ((PagedListProvider) pagedAdapter.getDataProvider()).getAdapter();
        blockedUserIds.add(event.getBlockedUserId());
        adapter.removeReviewByUserId(event.getBlockedUserId());
    }
}
