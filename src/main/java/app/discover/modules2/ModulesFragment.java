/*
 * A retained fragment that fetches a discover compilation from the endpoint in its arguments and
 * shows the resulting modules in a vertical RecyclerView through a ModuleListAdapter. onCreate
 * reads the arguments and builds the handlers, view pool and metadata builder; onCreateView wires
 * retry into the content-state view; onViewCreated builds the adapter, list and decorations, then
 * fetches only if nothing has loaded yet. The request callback turns the compilation into modules
 * and replaces the adapter's list. Because the instance is retained, the adapter and load flags
 * outlive view recreation, while the RecyclerView reference is dropped in onDestroyView.
 */
package app.discover.modules2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.DiscoverCompilation;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.globalnav.GlobalNavViewModel;
import com.solvirel.app.library.DocumentMenuController;
import com.solvirel.app.library.LibraryFragment;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.app.ui.ItemsCallback;
import com.solvirel.app.ui.SolvirelToolbar;
import com.solvirel.app.ui.contentstate.ContentStateViewWithBehavior;
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;

import app.analytics.SolvirelAnalytics;
import app.analytics.recycler.AnalyticsAdapter;
import app.analytics3.AnalyticsFragment;
import app.analytics3.AnalyticsScrollListener;
import app.carousel.widgets.CarouselItemDecoration;
import app.carousel.widgets.HeaderAdapterWrapper;
import app.injection2.Log;
import app.resources.AppResourceIds;
import app.resources.Layouts;
import app.resources.ResourceIds;

import component.ContentStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for Discover Modules.
 */
@Deprecated
public class ModulesFragment extends AnalyticsFragment implements FilterListener, ItemsCallback {

    /**
     * Created once by createModuleAdapter and kept across view recreation; it is also the
     * analytics tracker and the source of the module-loaded check in onViewCreated.
     */
    protected ModuleListAdapter moduleAdapter;

    /**
     * True from fetchContent until the callback reports success or failure; onViewCreated uses it
     * to show loading instead of starting a second request.
     */
    protected boolean isLoading;

    protected RecyclerView recyclerView;

    protected ContentStateViewWithBehavior contentStateView;

    protected ViewGroup contentContainer;

    protected LinearLayoutManager layoutManager;

    /**
     * Set once a success response arrives, even if the fragment is then detached, so a recreated
     * view does not fetch again.
     */
    protected boolean hasLoaded = false;

    protected ApiRequest endpoint;

    protected int interestId = -1;

    /**
     * Section this page belongs to, -1 if none.
     */
    protected int sectionId = -1;

    protected ContentType contentType;
    protected String pageTitle;
    protected SolvirelAnalytics.BookPageAnalytics.BookPageSource browseMode = SolvirelAnalytics.BookPageAnalytics.BookPageSource.browse;

    protected RecyclerView.RecycledViewPool viewPool;

    protected ModuleHandler[] moduleHandlers;

    private String headerText;

    /**
     * Rebuilt on every successful response and passed to the module factory, which uses it to
     * attach metadata to each module.
     */
    protected DiscoverModule.DiscoverModuleMetadata.MetadataBuilder impressionTracker;

    /**
     * Checked after a successful response; when set it is cleared and resetAnalytics2 is called.
     */
    protected boolean pendingRefresh = false;

    private boolean showScrollingTitle;
    private String savedTitle;
    private String subtitle;

    protected ApiClient.ApiRequest request;

    @Override
    public void onOptionSelected(int itemRes) {
        //no-op
    }

    @Override
    public void onContentTypeNameSelected(String contentType) {
        //no-op
    }

    public ModulesFragment() {

    }

    /**
     * Only one title listener is attached at a time; onItemTitleChanged removes the old one before
     * adding its replacement.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Fades the toolbar text in while the list scrolls. scrolled sums dy from the moment this
     * listener is attached, and alpha is scrolled divided by scrollThreshold until it passes the
     * threshold, then 1. Example: threshold 200 after 50 pixels of downward scroll gives alpha
     * 0.25. The title and subtitle are then applied and saved for later view recreation.
     */
    @Override
    public void onItemTitleChanged(final int scrollThreshold, final String title, final String subtitle) {
        if (getActivity() == null) {
            return;
        }

        if (!(getActivity() instanceof GlobalNavActivity)) {
            Log.fatalWithTag("ModulesFragment", "Current Activity is not an instance of SolvirelActionBarActivity. Unable to process notifySetTitleOnScroll");
            return;
        }

        final SolvirelToolbar toolbar = ((GlobalNavActivity) getActivity()).getToolbar();

        recyclerView.removeOnScrollListener(scrollListener);

        scrollListener = new RecyclerView.OnScrollListener() {
            private int scrolled = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrolled = scrolled + dy;

                if (scrolled > scrollThreshold) {
                    toolbar.setTextViewsAlpha(1);
                } else {
                    toolbar.setTextViewsAlpha(((float) scrolled / (float) scrollThreshold));
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        applyTitle(title, subtitle);

    }

    /**
     * Saves the title and subtitle before touching the activity so onViewCreated can apply them
     * again to a recreated view.
     */
    private void applyTitle(String title, String subtitle) {
        this.savedTitle = title;
        this.subtitle = subtitle;

        if (getActivity() != null) {
            getActivity().setTitle(title);
            if (getActivity() instanceof GlobalNavActivity) {
                setToolbarSubtitle(((GlobalNavActivity) getActivity()).getToolbar(), subtitle);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance is what keeps moduleAdapter, hasLoaded and isLoading alive across
        // configuration changes.
        setRetainInstance(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist but lack this key, the -1 default is kept.
            this.interestId = bundle.getInt("interest_id", -1);
            this.contentType = bundle.getParcelable("content_type");
            this.pageTitle = bundle.getString("page_title");
            this.showScrollingTitle = bundle.getBoolean("is_scrolling_title");
            this.headerText = bundle.getString("header_text");
            this.endpoint = (ApiRequest) bundle.getSerializable("endpoint");
        }

        // Keep handlers that were already set
        if (this.moduleHandlers == null) {
            moduleHandlers = FragmentModules.createModules(this, this);
        }

        // One pool per fragment, passed to the metadata builder so module views built from it can
        // share recycled views.
        viewPool = new RecyclerView.RecycledViewPool();

        impressionTracker = new DiscoverModule.DiscoverModuleMetadata.MetadataBuilder(interestId, contentType, pageTitle, this, viewPool, browseMode);
    }

    /**
     * The module adapter is created once and kept. When headerText is set, each call
     * wraps it in a header adapter.
     */
    protected RecyclerView.Adapter createModuleAdapter() {
        // Returns the module adapter itself, or a new header wrapper around it when headerText is
        // non-empty; the wrapped adapter is the same retained instance.
        RecyclerView.Adapter adapter = moduleAdapter;

        if (adapter == null) {
            adapter = moduleAdapter = new ModuleListAdapter(this, moduleHandlers);
        }
        if (!TextUtils.isEmpty(headerText)) {
            adapter = new HeaderAdapterWrapper(getActivity(), moduleAdapter, headerText, null);
        }

        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        this.contentContainer = (ViewGroup) view;
        ContentStateViewWithDefaultBehavior stateView = (ContentStateViewWithDefaultBehavior) contentContainer.findViewById(ResourceIds.discover_content_state_view);
        // The retry action runs the same fetch as the first load.
        stateView.setContentStateListener(() -> retryFetch());
        this.contentStateView = stateView;

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps the retained fragment from holding a destroyed view.
        recyclerView = null;
    }

    public int getLayoutResId() {
        return Layouts.fragment_discover;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView(view);

        contentStateView.setOfflineButtonText(getString(AppResourceIds.offline_button_text));
        contentStateView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LibraryFragment.showDownloads(requireActivity());
            }
        });

        // Fetches only when no response has arrived and the adapter is empty; a request still
        // running only brings back the loading state.
        if (!hasLoaded && !moduleAdapter.hasModules()) {
            if (!isLoading) {
                fetchContent();
            } else {
                contentStateView.showLoading();
            }
        }

        // The scrolling-title path re-applies the saved title and subtitle; otherwise a non-empty
        // page title from the arguments is used.
        if (showScrollingTitle) {
            applyTitle(savedTitle, subtitle);
        } else if (!TextUtils.isEmpty(pageTitle)) {
            getActivity().setTitle(pageTitle);
        }
    }

    /**
     * Order matters: the adapter must exist before configureRecyclerView calls setRecyclerView on
     * it, and recyclerView is assigned there before the decorations are added.
     */
    protected void setupRecyclerView(View view) {
        RecyclerView.Adapter adapter = createModuleAdapter();

        configureRecyclerView(view, adapter);

        addItemDecorations();
    }

    protected void configureRecyclerView(View view, RecyclerView.Adapter adapter) {
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        recyclerView = (RecyclerView) view.findViewById(ResourceIds.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.setAdapter(adapter);

        // The debug overlay is added before the other decorations, so it is drawn over by any
        // decoration that paints after it.
        if (DevSettings.Features.INSTANCE.getDisplayModuleTypes().isOn()) {
            recyclerView.addItemDecoration(new ModuleOverlayItemDecoration(requireContext()));
        }

        moduleAdapter.setRecyclerView(recyclerView);

        // The scroll listener reports to moduleAdapter, not to any header wrapper, so positions it
        // tracks are module positions.
        recyclerView.addOnScrollListener(new AnalyticsScrollListener(moduleAdapter));
        recyclerView.setVerticalScrollBarEnabled(false);
    }

    protected void addItemDecorations() {
        // Decorations are applied in the order added here.
        recyclerView.addItemDecoration(new DiscoverItemDecoration(getActivity()));
        recyclerView.addItemDecoration(new ModuleDividerDecoration(getActivity()));
        recyclerView.addItemDecoration(new CarouselItemDecoration(getActivity()));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
    }

    protected void setToolbarSubtitle(Toolbar toolbar, String subtitle) {
        toolbar.setSubtitle(subtitle);
    }

    // region AnalyticsFragment overrides

    @Override
    public void logPageView(String uid) {
        super.logPageView(uid);

        if (this.endpoint != null) {
            SolvirelAnalytics.DiscoverAnalytics.DiscoverPage discoverPage = SolvirelAnalytics.DiscoverAnalytics.DiscoverPage.fromPath(this.endpoint);
            SolvirelAnalytics.DiscoverAnalytics.logPageViewed(
                    discoverPage, this.contentType, this.interestId, this.sectionId);
        }
    }

    @Override
    protected AnalyticsAdapter getAnalyticsTracker() {
        return moduleAdapter;
    }

    // endregion AnalyticsFragment overrides

    // region FilterListener

    @Override
    public void onFiltersChanged(DocumentFiltersWrapper documentFiltersWrapper) {
        //no-op
    }

    @Override
    public void onItemAction(ActionEvent actionEvent) {
        FilterListener.super.onItemAction(actionEvent);
    }

    @Override
    public void onItemRemoved(final int position) {
        //no-op
    }

    @Override
    public void onItemClicked(final int position) {
        //no-op
    }

    @Override
    public void onLibraryOptionChanged(int position, DocumentMenuController.MenuAction action) {
        //no-op
    }

    // endregion FilterListener

    // region ItemsCallback

    @Override
    public void onItemsChanged(ArrayList list) {
        // Forwards the changed items as filters to the library tab through the main menu.
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("ARG_APPLY_FILTERS", list);
        GlobalNavActivity.goToMainMenuTab(requireActivity(), GlobalNavViewModel.MenuTab.LIBRARY, arguments);
    }

    // endregion ItemsCallBack

    /**
     * Actually trigger a discover fetch.
     */
    protected void fetchContent() {
        // Starts a request tagged with this fragment, whose result goes to requestListener; the
        // content view shows loading until the callback replaces it.
        Log.verbose("ModulesFragment", "fetchContent");

        contentStateView.setState(ContentStateView.ViewState.LOADING);

        isLoading = true;
        request = ApiClient.get(this.endpoint)
                .withTag(this)
                .withCallback(requestListener)
                .useBackgroundCallback()
                .enqueue();
    }

    private void retryFetch() {
        fetchContent();
    }

    protected ApiCallback requestListener = new ApiCallback<DiscoverCompilation>() {

        // Clears the loading flag even when detached, but only updates the content view while the
        // fragment is added.
        @Override
        public void onFailure(FailureInformation failureInfo) {
            isLoading = false;
            if (isAdded()) {
                contentStateView.setContentModel(failureInfo);
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onSuccess(DiscoverCompilation compilation) {
            onModulesResponse(compilation);
        }

        // Flags are updated before the isAdded check so a later view knows the request finished. A
        // null compilation or module array shows the generic error; otherwise the modules are
        // built, passed to onModulesLoaded and then swapped into the adapter with a full refresh.
        public void onModulesResponse(DiscoverCompilation compilation) {
            hasLoaded = true;
            isLoading = false;
            if (!isAdded()) {
                return;
            }

            if (compilation == null || compilation.getDiscoverModules() == null) {
                Log.fatalWithTag("ModulesFragment", "modules successful response, but broken content: " + (compilation == null));
                contentStateView.setState(ContentStateView.ViewState.GENERIC_ERROR);
                return;
            }

            impressionTracker = new DiscoverModule.DiscoverModuleMetadata.MetadataBuilder(interestId, contentType, pageTitle, ModulesFragment.this, viewPool, browseMode);

            DiscoverModule.DiscoverModuleFactory2 factory2 = new DiscoverModule.DiscoverModuleFactory2(impressionTracker);
            List<DiscoverModule> DiscoverModules = factory2.createModulesForCompilation(compilation, moduleHandlers);

            onModulesLoaded(DiscoverModules);

            moduleAdapter.replaceModules(DiscoverModules);

            // Whether the response had any modules is passed to setLoading on the content-state
            // view.
            boolean hasResults = compilation.getDiscoverModules().length > 0;
            contentStateView.setLoading(hasResults);

            // A refresh was requested while the content was loading
            if (pendingRefresh) {
                pendingRefresh = false;
                resetAnalytics2();
            }
        }
    };

    /**
     * Hook for subclasses, called with the built modules before they replace the adapter's list.
     */
    protected void onModulesLoaded(List<DiscoverModule> DiscoverModules) {}

}
