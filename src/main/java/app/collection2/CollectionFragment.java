/*
 * Shows the documents of one collection in a paged grid and fetches them from the API ten per
 * page. onCreate reads the collection id, texts and publisher id from the arguments. onCreateView
 * builds the grid and requests page 1. After the first layout pass the grid is rebuilt with a
 * computed column count, and a scroll listener requests each new page. The adapter header switches
 * to an empty-state or offline message, worded by whether the current user is the collection's
 * publisher.
 */
package app.collection2;

import app.carousel.widgets.DocumentGridAdapter;
import app.carousel.widgets.PagedAdapter;
import app.carousel.widgets.PagingScrollListener;
import app.injection2.UserManager;
import app.resources.AppResourceIds;
import app.resources.DimenRes;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import app.util3.DisplayUtils;
import app.util3.NetworkUtils;
import app.util3.UiUtils;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Document;

import java.util.Collections;

public class CollectionFragment extends Fragment
{
    /**
     * Wraps the DocumentGridAdapter and adds the loading indicator and header; insert
     * notifications go through this wrapper.
     */
    private PagedAdapter adapter;
    /**
     * Replaced after the first layout pass; the span lookup reads the span count from whichever
     * instance is current.
     */
    private GridLayoutManager layoutManager;
    private String collectionTitle;
    private String collectionSubtitle;
    private String collectionDescription;
    private int collectionId = 0;
    /**
     * Compared with the current user id to choose the empty-state wording; it is 0 when the
     * argument is absent.
     */
    private int publisherId;
    /**
     * Page number sent with the next request; it starts at 1 and the scroll listener moves it.
     */
    private int page;
    /**
     * Set to true once a page comes back null or empty, after which scrolling requests no more
     * pages; nothing in this class sets it back to false.
     */
    private boolean loading = false;
    
    /**
     * Creates a fresh adapter, resets paging to page 1 and installs a one-column grid, then defers
     * the real column setup to the first global layout pass.
     */
    private void setupRecyclerView(View rootView)
    {
        adapter = new PagedAdapter(new DocumentGridAdapter(getActivity(), collectionSubtitle, collectionDescription));
        page = 1;
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.resourceUf);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager = new GridLayoutManager(getActivity(), 1));
        
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removing the listener first makes this setup run once; otherwise each later
                // layout pass would swap the layout manager and add another scroll listener.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // One cell's full width is the item width plus the offset on both sides; for
                // example, a 150px item with 8px offsets gives 166px.
                final int gridItemWidth = getResources().getDimensionPixelSize(DimenRes.resourceLowerF2) +
                        (getResources().getDimensionPixelOffset(DimenRes.resourceLowerT0) * 2);
                final int columnCount = UiUtils.getColumnCount(getActivity(), gridItemWidth);
                // Width left after whole columns; for example, a 1080px screen with 6 columns of
                // 166px leaves 1080 - 996 = 84px.
                final int excessWidth = DisplayUtils.getScreenWidth(getActivity()) - (gridItemWidth * columnCount);
                layoutManager = new GridLayoutManager(getActivity(), columnCount);
                
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
                {
                    @Override
                    public int getSpanSize(int position)
                    {
                        // Position 0 and the adapter's header position span the whole row, and
                        // every other item takes one column; with 3 columns, position 0 gets span
                        // 3.
                        if (position == 0 || (adapter.hasHeader() && position == adapter.getHeaderPosition()))
                        {
                            return layoutManager.getSpanCount();
                        }
                        else
                        {
                            return 1;
                        }
                    }
                });
                
                // Split the width left over by the columns evenly between both sides
                recyclerView.setPadding(excessWidth / 2, recyclerView.getPaddingTop(), excessWidth / 2, recyclerView.getPaddingBottom());
                recyclerView.setLayoutManager(layoutManager);
                
                // A page change loads only when it differs from the current page and paging has
                // not been stopped by an empty response.
                recyclerView.addOnScrollListener(new PagingScrollListener(recyclerView)
                {
                    @Override
                    public void onPageChanged(int newPage)
                    {
                        if (newPage != page && !loading)
                        {
                            // The page is updated before the call so that the request asks for the
                            // new page number.
                            page = newPage;
                            loadNextPage();
                        }
                    }
                });
            }
        });
    }
    
    /**
     * Returns a title only when the viewer is the collection's publisher and null for everyone
     * else.
     */
    protected String getEmptyTitle()
    {
        if (UserManager.getCurrentUserId() == publisherId)
        {
            return getResources().getString(AppResourceIds.resourceLowerG8);
        }
        
        return null;
    }
    
    protected String getEmptyMessage()
    {
        return getResources().getString(UserManager.getCurrentUserId() == publisherId
                                        ? AppResourceIds.resourceLowerU
                                        : AppResourceIds.resourceLowerV);
    }
    
    protected String getNoNetworkMessage()
    {
        return getResources().getString(AppResourceIds.resourceVo);
    }
    
    /**
     * Shows the loading indicator first. When online, it requests page `page` of `collectionId`
     * with 10 items per page. When offline, it puts the no-network message in the header and hides
     * the indicator immediately.
     */
    public void loadNextPage()
    {
        adapter.showLoading();
        if (NetworkUtils.isAppOnline())
        {
            ApiClient.get(ApiRequest.CollectionDocumentsRequest.create(collectionId, 10, page))
                .withCallback(new ApiCallback()
                {
                    @Override
                    public void onFailure(FailureInformation failureInformation)
                    {
                        // If the fragment is detached, the failure is ignored and the indicator is
                        // left as it is.
                        if (getActivity() != null)
                        {
                            adapter.hideLoading();
                        }
                    }
                    
                    @Override
                    public void onSuccess(Object object)
                    {
                        handleDocuments((Document[]) object);
                    }
                    
                    public void handleDocuments(Document[] documents)
                    {
                        // A null or empty page stops further paging. If the adapter also has no
                        // items, the header shows the empty-state message instead of a grid.
                        if (documents == null || documents.length == 0)
                        {
                            loading = true;
                            
                            if (adapter.getItemCount() == 0)
                            {
                                ((DocumentGridAdapter) adapter.getWrappedAdapter()).setHeaderText(getEmptyMessage(), getEmptyTitle());
                                ((DocumentGridAdapter) adapter.getWrappedAdapter()).notifyItemChanged(0);
                            }
                        }
                        
                        // The count is read before appending so that the insert notification
                        // starts at the first new item; for example, 10 existing and 10 new items
                        // give notifyItemRangeInserted(10, 10).
                        final int previousItemCount =
                                ((DocumentGridAdapter) adapter.getWrappedAdapter()).getItemCount();
                        if (documents != null)
                        {
                            // Appends directly into the list held by the wrapped adapter, so the
                            // data grows even when the fragment is detached.
                            Collections.addAll(((DocumentGridAdapter) adapter.getWrappedAdapter()).getDocuments(), documents);
                        }
                        // View updates run only while attached.
                        if (getActivity() != null)
                        {
                            if (documents != null && documents.length > 0)
                            {
                                adapter.notifyItemRangeInserted(previousItemCount, documents.length);
                            }
                            adapter.hideLoading();
                        }
                    }
                })
                .execute();
        }
        else
        {
            ((DocumentGridAdapter) adapter.getWrappedAdapter()).setHeaderText(getNoNetworkMessage(), getEmptyTitle());
            ((DocumentGridAdapter) adapter.getWrappedAdapter()).notifyItemChanged(0);
            // No request is made, so the indicator shown at the start is hidden here.
            adapter.hideLoading();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes, but onCreateView
        // still rebuilds the adapter and reloads page 1.
        setRetainInstance(true);
        // Arguments must be set before the fragment is created; without them, the next line throws
        // a NullPointerException.
        BaseBundle arguments = getArguments();
        collectionId = arguments.getInt("collection_id");
        collectionTitle = arguments.getString("collection_title");
        collectionSubtitle = arguments.getString("collection_subtitle");
        collectionDescription = arguments.getString("collection_description");
        publisherId = arguments.getInt("collection_publisher_id", 0);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(ResTypeD.resourceD1, container, false);
        // The setup must come first, because loadNextPage uses the adapter and the page number
        // that it initialises.
        setupRecyclerView(view);
        loadNextPage();
        
        return view;
    }
}
