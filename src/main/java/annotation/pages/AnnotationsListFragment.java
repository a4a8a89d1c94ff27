/*
 * Shows a document's bookmarks, highlights and notes as a themed, sortable RecyclerView list.
 * Arguments packed by createArguments from an ArgumentsBuilder are read back in onCreate by
 * readArguments into the document, theme, source and annotation list. onViewCreated then binds
 * views and builds the adapter. The fragment's annotations list and the adapter's item list are
 * kept in step by insertAnnotation, removeAnnotation and updateAnnotation. The adapter's list
 * carries an extra sort header at position 0, so its indexes run one ahead. The chosen sort order
 * is kept as an enum name in the injected sortPreferences; changing it re-sorts the list and
 * rebuilds the adapter.
 */
package annotation.pages;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.dataia.room.model.AnnotationType;

import component.SolvirelImageView;

import app.util3.HighlightMerger;
import app.util3.DateFormatUtils;
import app.util3.DocUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import app.viewer.ContentPadding;
import app.carousel.widgets.DividerDecoration;
import app.analytics.SolvirelAnalytics;
import app.events.AnnotationSelectedEvent;
import app.extensions.AnnotationExtKt;
import app.injection2.Log;
import app.di3.ServiceLocator;
import app.pdf.AnnotationPageComparator;
import app.reader.theme.ReaderColors;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderTheme;
import app.reader.theme.ThemeManager;
import app.reader.theme.ThemeViewBindingsKt;
import app.resid.ColorUtils;
import app.resid.DrawableIds;
import app.resources.AppResourceIds;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import annotation.bridge.AnnotationDao;
import annotation.bridge.AnnotationMapper;
import annotation.bridge.AnnotationComparator;
import annotation.bridge.CreatedAtComparator;
import annotation.bridge.LocalAnnotation;
import document.model.Document2;
import compat.DrawableUtils;
import suppliers.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own DividerDecoration callback: every row gets a divider, and the left and bottom
 * offsets default to 0 unless a subclass overrides them.
 */
public abstract class AnnotationsListFragment extends Fragment implements DividerDecoration.SectionedAdapterCallbacks {

    /**
     * Stores the current SortOrder as its enum name in the title; an empty title means the default
     * order is used.
     */
    @Inject TitledItem sortPreferences;
    @Inject AnnotationDao annotationManager;
    @Inject HighlightMerger dataStore;
    @Inject ThemeManager themeComponent;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;

    private View contentContainer;
    private View errorContainer;
    private TextView titleView;
    private TextView subtitleView;
    private TextView messageView;
    private TextView actionView;
    private ImageView illustrationView;
    private ImageView errorIcon;
    private ImageView loadingIcon;

    protected Document2 document;
    protected ReaderColors theme;
    protected AnnotationsAdapter adapter;
    protected ContentPadding themeHelper;
    protected boolean isPreview;
    protected boolean isFiltered;
    protected String source;

    /**
     * Source list of LocalAnnotation objects for the adapter. setAnnotations changes it in place
     * with clear and addAll, so the reference read from the arguments stays the one in use.
     */
    private List annotations;

    /**
     * Marker type for adapter rows; the rows are either a SortItem header or an AnnotationItem.
     */
    interface ListItem {
    }

    /**
     * Casts the host to GlobalNavActivity, so the fragment must live in one. The up icon and title
     * take the theme's hint color and the toolbar takes the theme background. The title is read
     * and rewrapped in a span covering its full length, so it must already be set before this
     * runs.
     */
    private void applyThemeToToolbar(ReaderColors theme) {
        GlobalNavActivity activity = (GlobalNavActivity) requireActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();

        ReaderColors.ReaderColor textColor = theme.getHintColor();
        int textColorRes = ReaderColorMappings.asResourceColor(textColor).getColorRes();

        Drawable tintedDrawable = ColorUtils.getTintedDrawable(getContext(), DrawableIds.homeIcon, textColorRes);
        supportActionBar.setHomeAsUpIndicator(tintedDrawable);

        SpannableString titleSpan = new SpannableString(supportActionBar.getTitle());
        titleSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(textColorRes)), 0, titleSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        supportActionBar.setTitle(titleSpan);

        int toolbarBackgroundColorRes = ReaderColorMappings.asResourceColor(theme.getBackground()).getColorRes();
        activity.setToolbarBackgroundColor(toolbarBackgroundColorRes);
    }

    /**
     * Must run before setupRecyclerView and the tint helpers, which all read these fields.
     */
    private void bindViews(View view) {
        refreshLayout = view.findViewById(ResourceIds.swipeRefreshLayout);
        recyclerView = view.findViewById(ResourceIds.recyclerView);
        emptyView = view.findViewById(ResourceIds.emptyView);
        contentContainer = view.findViewById(ResourceIds.emptyContentContainer);
        errorContainer = view.findViewById(ResourceIds.emptyErrorContainer);
        titleView = view.findViewById(ResourceIds.emptyTitle);
        subtitleView = view.findViewById(ResourceIds.emptySubtitle);
        messageView = view.findViewById(ResourceIds.emptyMessage);
        actionView = view.findViewById(ResourceIds.emptyAction);
        illustrationView = view.findViewById(ResourceIds.emptyIllustration);
        errorIcon = view.findViewById(ResourceIds.emptyErrorIcon);
        loadingIcon = view.findViewById(ResourceIds.emptyLoadingIcon);
    }

    /**
     * Returns an empty bundle and logs if the document or theme is missing, or if source is empty
     * on an unfiltered list. Otherwise it stores the document, the theme by name (turned back into
     * colors in readArguments), the source, the preview flag and the annotation list. Note that
     * the builder's annotations field holds the Document2 and annotations2 holds the list.
     */
    protected static Bundle createArguments(AnnotationsListFragment.ArgumentsBuilder builder) {
        Bundle bundle = new Bundle();

        if (builder.annotations == null || builder.theme == null) {
            Log.infoWithTag("ChaptersAndAnnotationsPageFragment", "You must set document and theme");
            return bundle;
        }
        if (TextUtils.isEmpty(builder.source) && !builder.filtered) {
            Log.infoWithTag("ChaptersAndAnnotationsPageFragment", "You must set source unless you are viewing filtered annotations");
            return bundle;
        }

        bundle.putParcelable("document", builder.annotations);
        bundle.putString("THEME", builder.theme.getName());
        bundle.putString("SOURCE", builder.source);
        bundle.putBoolean("IS_PREVIEW", builder.preview);
        bundle.putParcelableArrayList("ANNOTATIONS", builder.annotations2);

        return bundle;
    }

    /**
     * Builds a fresh adapter from the current annotations on every call, so the sort header and
     * grouping are recomputed. It is called from onViewCreated, setAnnotations and
     * changeSortOrder.
     */
    private void setupRecyclerView() {
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        
        Drawable divider = ColorUtils.tintDrawable(
                DrawableUtils.getDrawable(requireActivity(), DrawableIds.dividerDrawable),
                ReaderColorMappings.asResourceColor(theme.getToolbarColor()).getColorRes());

        // Removes any DividerDecoration left by an earlier call so dividers do not stack up. The
        // loop runs backwards so a removal does not shift the indexes it has yet to visit.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof DividerDecoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        // A divider decoration is added only when tinting produced a drawable.
        if (divider != null) {
            recyclerView.addItemDecoration(new DividerDecoration(divider, this));
        }
    }

    /**
     * Saves the order's name and sorts the fragment's list in place. The adapter is not touched
     * here, so callers follow this with setupRecyclerView.
     */
    private void applySortOrder(AnnotationsListFragment.SortOrder sortOrder) {
        sortPreferences.setTitle(sortOrder.name());
        annotations.sort(sortOrder.getComparator());
    }

    public AnnotationsAdapter createAdapter() {
        return new AnnotationsAdapter(annotations);
    }

    /**
     * Reads THEME, document, SOURCE, IS_PREVIEW and ANNOTATIONS from the arguments and leaves
     * isFiltered as it is. theme stays null when THEME is absent.
     */
    protected void readArguments() {
        Bundle arguments = requireArguments();

        String themeName = arguments.getString("THEME");

        document = arguments.getParcelable("document");

        if (themeName != null) {
            theme = themeComponent.themeFor(new ReaderTheme.NamedReaderTheme(themeName)).getTheme();
        }
        source = arguments.getString("SOURCE");
        isPreview = arguments.getBoolean("IS_PREVIEW");

        annotations = arguments.getParcelableArrayList("ANNOTATIONS");
        // Falls back to an empty, mutable list so that the later add, remove, clear and sort calls
        // work.
        if (annotations == null) {
            annotations = new ArrayList();
        }
    }

    public List<LocalAnnotation> getAnnotations() {
        return annotations;
    }

    /**
     * Enum valueOf throws IllegalArgumentException for a stored title that matches no constant
     * name, so renaming a SortOrder constant affects saved values. With nothing stored, the list
     * starts at POSITION_IN_BOOK_BEGINNING.
     */
    AnnotationsListFragment.SortOrder loadSortOrder() {
        String storedOrder = sortPreferences.getTitle();
        if (!StringUtils.isEmpty(storedOrder)) {
            return AnnotationsListFragment.SortOrder.valueOf(storedOrder);
        }
        return AnnotationsListFragment.SortOrder.POSITION_IN_BOOK_BEGINNING;
    }

    /**
     * Removes the annotation from both lists. The adapter finds its row by equals, skipping the
     * header.
     */
    public void removeAnnotation(LocalAnnotation annotation) {
        annotations.remove(annotation);
        adapter.removeItem(annotation);
    }

    /**
     * Copies the new annotations into the existing list, sorts them by the saved order and
     * rebuilds the adapter. recyclerView must already be bound, so this is only valid after
     * onViewCreated.
     */
    public void setAnnotations(List<LocalAnnotation> annotations) {
        this.annotations.clear();
        this.annotations.addAll(annotations);

        SortOrder sortOrder = loadSortOrder();
        applySortOrder(sortOrder);
        setupRecyclerView();
    }

    @Override
    public boolean isDividerEnabled(RecyclerView parent, int position) {
        return true;
    }

    /**
     * Used by the sort popup. The adapter is rebuilt so the header label and the note grouping
     * match the new order.
     */
    protected void changeSortOrder(AnnotationsListFragment.SortOrder newSortOrder) {
        applySortOrder(newSortOrder);
        setupRecyclerView();
    }

    /**
     * Hides both the content and error containers, then sets the empty-state title and message
     * texts.
     */
    protected void showEmptyState() {
        contentContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        titleView.setText(AppResourceIds.emptyTitleRes);
        messageView.setText(AppResourceIds.emptySubtitleRes);
    }

    /**
     * Each icon takes the theme's hint color, with null passed as the second argument.
     */
    protected void tintIcons(ImageView... icons) {
        for (ImageView icon : icons) {
            ThemeViewBindingsKt.applyToImageView(icon, theme.getHintColor(), null);
        }
    }

    /**
     * Text views take the hint color, the same color as the icons and the toolbar title.
     */
    protected void tintTexts(TextView... texts) {
        for (TextView text : texts) {
            ThemeViewBindingsKt.applyToTextView(text, ReaderColorMappings.asResourceColor(theme.getHintColor()), null);
        }
    }


    /**
     * index is a position in the fragment's list. The adapter adds one for its header, so index 0
     * in a three-item list lands at adapter position 1. The list is not re-sorted after the
     * insert.
     */
    public void insertAnnotation(int index, LocalAnnotation annotation) {
        annotations.add(index, annotation);
        adapter.insertItem(index, annotation);
    }

    /**
     * The entry is found by equals, so the updated annotation must compare equal to the copy
     * already in the list. When it is absent, only a fatal log is written and the adapter is left
     * alone.
     */
    public void updateAnnotation(LocalAnnotation annotation) {
        int index = annotations.indexOf(annotation);

        if (index != -1) {
            annotations.set(index, annotation);
            adapter.updateItem(annotation);
        } else {
            Log.fatal("Tried to update note that was not present. annotation=" + annotation);
        }
    }

    /**
     * May return null; onViewCreated then disables pull-to-refresh.
     */
    protected abstract SwipeRefreshLayout.OnRefreshListener createRefreshListener();
    protected abstract String getFormatType();
    /**
     * The resource returned here is also used as the toolbar title in onPrepareOptionsMenu.
     */
    protected abstract int getEmptyStateTextRes();
    /**
     * Called only on first creation, not when savedInstanceState is present.
     */
    protected abstract void initializeState();

    @Override
    public int getDividerLeftOffset(RecyclerView parent, int position) {
        return 0;
    }

    /**
     * themeHelper is only created for non-audio documents in onViewCreated, so the same check
     * guards this call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!document.isAudio()) {
            themeHelper.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Injection has to come before readArguments, which uses themeComponent to turn the theme name
     * back into colors.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);
        readArguments();
        setHasOptionsMenu(true);

        if (savedInstanceState == null) {
            initializeState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResTypeD.fragmentAnnotationsList, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tell the target fragment that the annotations list has closed
        if (getTargetFragment() != null) {
            // Sends a fixed request code with RESULT_OK and no data back to the target fragment.
            getTargetFragment().onActivityResult(19, Activity.RESULT_OK, null);
        }
    }

    /**
     * Clears the menu so this screen shows no action items. The title is set before
     * applyThemeToToolbar because that method reads the current title to recolor it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();

        if (getActivity() != null) {
            ((GlobalNavActivity) getActivity()).getSupportActionBar().setTitle(getEmptyStateTextRes());
            applyThemeToToolbar(theme);
        }
    }

    /**
     * Order matters here: views are bound first, then the adapter and decoration are set up, then
     * refresh and theming are applied. Content padding is applied last, and only for non-audio
     * documents.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupRecyclerView();

        SwipeRefreshLayout.OnRefreshListener refreshListener = createRefreshListener();
        // A non-null listener turns pull-to-refresh on and gives its spinner the theme highlight
        // color; null turns the gesture off.
        if (refreshListener != null) {
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(refreshListener);
            ThemeViewBindingsKt.applyToSwipeRefreshLayout(refreshLayout, theme.getHighlightColor());
        } else {
            refreshLayout.setEnabled(false);
        }


        ThemeViewBindingsKt.applyToView(view, theme.getBackground());
        tintTexts(titleView, subtitleView, messageView, actionView);
        tintIcons(illustrationView, errorIcon, loadingIcon);

        if (!document.isAudio()) {
            themeHelper = new ContentPadding(view);
            themeHelper.applyPadding();
        }
    }

    @Override
    public int getDividerBottomOffset(RecyclerView parent, int position) {
        return 0;
    }

    /**
     * Fluent setters that return this for chaining. The list setters copy into a new ArrayList and
     * ignore null, keeping any earlier value.
     */
    public static class ArgumentsBuilder {
        Document2 annotations;
        ReaderColors theme;
        String source;
        int scrollPosition = -1;
        ArrayList bookmarks;
        ArrayList annotations2;
        boolean filtered;
        boolean preview;

        public AnnotationsListFragment.ArgumentsBuilder setAnnotations(List annotations2) {
            if (annotations2 != null) {
                this.annotations2 = new ArrayList<>(annotations2);
            }
            return this;
        }

        public AnnotationsListFragment.ArgumentsBuilder setDocument(Document2 document) {
            this.annotations = document;
            return this;
        }

        public AnnotationsListFragment.ArgumentsBuilder setBookmarks(List bookmarks) {
            if (bookmarks != null) {
                this.bookmarks = new ArrayList<>(bookmarks);
            }
            return this;
        }

        public AnnotationsListFragment.ArgumentsBuilder setFiltered(boolean isFiltered) {
            this.filtered = isFiltered;
            return this;
        }

        public AnnotationsListFragment.ArgumentsBuilder setScrollPosition(int scrollPosition) {
            this.scrollPosition = scrollPosition;
            return this;
        }

        public AnnotationsListFragment.ArgumentsBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AnnotationsListFragment.ArgumentsBuilder setTheme(ReaderColors theme) {
            this.theme = theme;
            return this;
        }
    }

    /**
     * Each constant pairs a label resource with a comparator. The two constants of each pair
     * differ only in the sign, 1 or -1, given to the same comparator class. The constant's name is
     * what gets saved, and its ordinal is the popup menu id and order.
     */
    public enum SortOrder {
        DATE_ADDED_NEWEST(AppResourceIds.newestFirstLabelRes, new CreatedAtComparator(-1)),
        DATE_ADDED_OLDEST(AppResourceIds.oldestFirstLabelRes, new CreatedAtComparator(1)),
        POSITION_IN_BOOK_BEGINNING(AppResourceIds.beginningLabelRes, new AnnotationComparator(1)),
        POSITION_IN_BOOK_ENDING(AppResourceIds.endingLabelRes, new AnnotationComparator(-1));

        private final int labelRes;
        private final Comparator comparator;

        SortOrder(int labelRes, Comparator comparator) {
            this.labelRes = labelRes;
            this.comparator = comparator;
        }

        /**
         * Linear search on ordinal; any value outside 0 to 3 returns null.
         */
        static AnnotationsListFragment.SortOrder fromOrder(int order) {
            for (AnnotationsListFragment.SortOrder sortOrder : AnnotationsListFragment.SortOrder.values()) {
                if (sortOrder.ordinal() == order) {
                    return sortOrder;
                }
            }
            return null;
        }

        public int getLabelRes() {
            return labelRes;
        }

        public Comparator getComparator() {
            return comparator;
        }
    }

    /**
     * An inner class, so it reads the fragment's theme, document and saved sort order. Its items
     * are a SortItem at position 0 when there are any annotations, followed by one AnnotationItem
     * per annotation in list order. View type 1 means an annotation row and 2 means the header.
     */
    public class AnnotationsAdapter extends RecyclerView.Adapter {
        private final List items;

        AnnotationsAdapter(List annotations2) {
            this.items = buildItems(annotations2);
        }

        /**
         * The bookmark check comes first, then highlight; anything else is bound as a note.
         */
        private void bindAnnotation(BaseViewHolder holder, LocalAnnotation annotation, int index) {
            if (annotation.getType() == AnnotationType.BOOKMARK) {
                bindBookmark(holder, annotation, index);
            } else if (AnnotationMapper.isHighlight(annotation)) {
                bindHighlight(holder, annotation, index);
            } else {
                bindNote(holder, annotation, index);
            }
        }

        /**
         * Returns an adapter position, so the header shifts results by one; -1 when no
         * AnnotationItem holds an equal annotation.
         */
        private int indexOfAnnotation(LocalAnnotation annotation) {
            for (int i = 0; i < items.size(); i++) {
                ListItem item = (ListItem) items.get(i);

                if (!(item instanceof AnnotationsListFragment.AnnotationItem)) {
                    continue;
                }
                if (AnnotationItem.getAnnotation((AnnotationsListFragment.AnnotationItem) item).equals(annotation)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * The label resource is formatted with the document's type label as its argument.
         */
        private String buildSortLabel(AnnotationsListFragment.SortOrder sortOrder) {
            return AnnotationsListFragment.this.requireContext().getString(sortOrder.getLabelRes(), DocUtils.getCoreDocumentTypeLabel(document));
        }

        /**
         * Fills the shared row layout for every annotation kind. The note text is shown only for
         * notes that have one. The page is shown 1-based, so page number 0 displays as page 1.
         * createdAt is in seconds and is multiplied by 1000L into long milliseconds for the
         * time-ago text.
         */
        private void bindAnnotationView(BaseViewHolder holder, final LocalAnnotation annotation, int index) {
            AnnotationsListFragment.AnnotationViewHolder holder2 = (AnnotationsListFragment.AnnotationViewHolder) holder;

            holder2.titleView.setText(AnnotationExtKt.getAnnotationTypeLabel(annotation));

            if (TextUtils.isEmpty(annotation.getPreviewText())) {
                holder2.noteView.setVisibility(View.GONE);
            } else {
                holder2.noteView.setVisibility(View.VISIBLE);
                holder2.noteView.setText(annotation.getPreviewText());
            }
            if (AnnotationMapper.isNote(annotation) && annotation.getNote() != null) {
                holder2.quoteView.setText(annotation.getNote());
                holder2.quoteView.setVisibility(View.VISIBLE);
            } else {
                holder2.quoteView.setVisibility(View.GONE);
            }
            holder2.pageView.setText(AnnotationsListFragment.this.getResources().getString(AppResourceIds.pageFormatRes, Integer.valueOf(annotation.getPageNumber() + 1)));
            String badgeText = DateFormatUtils.formatTimeAgo(getResources(), annotation.getCreatedAt() * 1000L, System.currentTimeMillis());
            holder2.dateView.setText(badgeText);

            // Grouped items hide their divider and preview text
            if (index <= 1 || isFiltered) {
                holder2.dividerView.setVisibility(View.VISIBLE);
                holder2.noteView.setVisibility(TextUtils.isEmpty(annotation.getPreviewText()) ? View.GONE : View.VISIBLE);
            } else {
                ListItem currentItem = (ListItem) items.get(index);
                if (currentItem instanceof AnnotationsListFragment.AnnotationItem && ((AnnotationsListFragment.AnnotationItem) currentItem).isGrouped()) {
                    holder2.dividerView.setVisibility(View.GONE);
                    holder2.noteView.setVisibility(View.GONE);
                } else {
                    holder2.dividerView.setVisibility(View.VISIBLE);
                    holder2.noteView.setVisibility(TextUtils.isEmpty(annotation.getPreviewText()) ? View.GONE : View.VISIBLE);
                }
            }
            AnnotationsListFragment.this.tintTexts(holder2.quoteView, holder2.pageView, holder2.titleView, holder2.dateView);

            // The row background tint comes from the theme's background state list.
            holder2.itemView.setBackgroundTintList(ReaderColorMappings.toBackgroundStateList(AnnotationsListFragment.this.theme).getColorStateList());

            // A click logs an analytics event and posts AnnotationSelectedEvent with the document
            // id on the default EventBus. It then pops the back stack, except for notes.
            holder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Scranalytics.logEvent2("ANNOTATION_CLICKED", SolvirelAnalytics.HighlightAnalytics.buildParamsWithMethod(annotation, AnnotationsListFragment.this.document.getDocumentType(), AnnotationsListFragment.this.document.getEffectiveType(), "list"));
                    EventBus.getDefault().post(new AnnotationSelectedEvent(AnnotationsListFragment.this.document.getDocId(), annotation));
                    if (!AnnotationMapper.isNote(annotation)) {
                        AnnotationsListFragment.this.requireActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            });
        }

        /**
         * Groups a note under the most recent highlight when AnnotationPageComparator puts them at
         * the same position. For example, highlight p5, note p5, note p7 becomes header, H,
         * N(grouped), N. The p7 mismatch clears lastHighlight, so a later note is not grouped.
         * Several matching notes in a row all stay grouped because a match keeps lastHighlight,
         * while a bookmark in between always clears it.
         */
        private List buildItems(List annotations) {
            List items = new ArrayList<>();
            if (!annotations.isEmpty()) {
                // On an empty list, index 0 is simply the first position. An empty annotation list
                // gets no header at all.
                items.add(0, new AnnotationsListFragment.SortItem(AnnotationsListFragment.this.loadSortOrder()));
            }

            AnnotationsListFragment.AnnotationItem lastHighlight = null;

            for (Object item : annotations) {
                LocalAnnotation annotation = (LocalAnnotation) item;

                if (annotation.getType() == AnnotationType.BOOKMARK) {
                    items.add(new AnnotationsListFragment.AnnotationItem(annotation));
                    lastHighlight = null;
                } else if (AnnotationMapper.isHighlight(annotation)) {
                    lastHighlight = new AnnotationsListFragment.AnnotationItem(annotation);
                    items.add(lastHighlight);
                } else {

                    // A note at the same position as the preceding highlight is grouped under it
                    if (lastHighlight != null) {
                        int i = AnnotationPageComparator.INSTANCE.compare(AnnotationMapper.toAnnotation(annotation), AnnotationMapper.toAnnotation(AnnotationItem.getAnnotation(lastHighlight)));
                        if (i == 0) {
                            AnnotationsListFragment.AnnotationItem item2 = new AnnotationsListFragment.AnnotationItem(annotation);
                            item2.setGrouped(true);
                            items.add(item2);
                        } else {
                            items.add(new AnnotationsListFragment.AnnotationItem(annotation));
                            lastHighlight = null;
                        }
                    } else {
                        items.add(new AnnotationsListFragment.AnnotationItem(annotation));
                    }
                }
            }
            return items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Must agree with onCreateViewHolder, which treats any type other than 1 as the sort
         * header.
         */
        @Override
        public int getItemViewType(int position) {

            ListItem item = (ListItem) items.get(position);
            return item instanceof AnnotationsListFragment.AnnotationItem ? 1 : 2;
        }

        public List getItems() {
            return items;
        }

        /**
         * Highlight preview text uses the border color on the nav-color background and is capped
         * at three lines.
         */
        protected void bindHighlight(BaseViewHolder holder, LocalAnnotation annotation, int index) {
            AnnotationsListFragment.AnnotationViewHolder holder2 = (AnnotationsListFragment.AnnotationViewHolder) holder;
            ThemeViewBindingsKt.applyToTextView(holder2.noteView, ReaderColorMappings.asResourceColor(AnnotationsListFragment.this.theme.getBorderColor()), AnnotationsListFragment.this.theme.getNavColor());
            holder2.noteView.setMaxLines(3);
            bindAnnotationView(holder, annotation, index);
        }

        /**
         * Holders are reused across kinds, so the background is reset to transparent explicitly.
         */
        protected void bindBookmark(BaseViewHolder holder, LocalAnnotation annotation, int index) {
            AnnotationsListFragment.AnnotationViewHolder holder2 = (AnnotationsListFragment.AnnotationViewHolder) holder;
            ThemeViewBindingsKt.applyToTextView(holder2.noteView, ReaderColorMappings.asResourceColor(AnnotationsListFragment.this.theme.getHintColor()), null);
            holder2.noteView.setBackgroundColor(Color.TRANSPARENT);
            holder2.noteView.setMaxLines(3);
            bindAnnotationView(holder, annotation, index);
        }

        /**
         * Note previews are limited to a single line, drawn in the theme's icon color.
         */
        protected void bindNote(BaseViewHolder holder, LocalAnnotation annotation, int index) {
            AnnotationsListFragment.AnnotationViewHolder holder2 = (AnnotationsListFragment.AnnotationViewHolder) holder;
            ThemeViewBindingsKt.applyToTextView(holder2.noteView, ReaderColorMappings.asResourceColor(AnnotationsListFragment.this.theme.getIconColor()), null);
            holder2.noteView.setBackgroundColor(Color.TRANSPARENT);
            holder2.noteView.setMaxLines(1);
            bindAnnotationView(holder, annotation, index);
        }

        /**
         * Casts the holder by the row's item type, which relies on getItemViewType having chosen
         * the matching holder.
         */
        public void bindItem(BaseViewHolder holder, int index) {
            ListItem item = (ListItem) items.get(index);
            if (item instanceof AnnotationsListFragment.SortItem) {
                bindSortHeader((SortViewHolder) holder, (AnnotationsListFragment.SortItem) item);
            } else if (item instanceof AnnotationsListFragment.AnnotationItem) {
                LocalAnnotation annotation = AnnotationItem.getAnnotation((AnnotationsListFragment.AnnotationItem) item);
                bindAnnotation(holder, annotation, index);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            bindItem((BaseViewHolder) holder, index);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                return createAnnotationViewHolder(parent, inflater);
            }
            View view = inflater.inflate(ResTypeD.sortHeaderLayout, parent, false);
            return new AnnotationsListFragment.SortViewHolder(view);
        }

        /**
         * If only the header is left after the removal, for example header plus one annotation
         * with that annotation removed, the list is cleared so no lone header stays on screen.
         * Change notifications go through the fragment's adapter field.
         */
        public void removeItem(LocalAnnotation annotation) {
            int index = indexOfAnnotation(annotation);

            if (index != -1) {
                items.remove(index);
                adapter.notifyItemRemoved(index);

                if (items.size() == 1) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Expects the annotation to be present, since get(-1) would throw. updateAnnotation only
         * calls this after finding it in the fragment's list. The row keeps its grouped flag.
         */
        public void updateItem(LocalAnnotation annotation) {
            int index = indexOfAnnotation(annotation);
            AnnotationsListFragment.AnnotationItem updatedItem = (AnnotationsListFragment.AnnotationItem) items.get(index);
            updatedItem.setAnnotation(annotation);
            adapter.notifyItemChanged(index);
        }

        /**
         * When the list is empty, index is ignored: the header and the one row are added and two
         * insertions are announced from 0. Otherwise the row goes one past index to skip the
         * header.
         */
        public void insertItem(int index, LocalAnnotation annotation) {
            if (items.isEmpty()) {
                items.add(new AnnotationsListFragment.SortItem(AnnotationsListFragment.this.loadSortOrder()));
                items.add(new AnnotationsListFragment.AnnotationItem(annotation));

                notifyItemRangeInserted(0, items.size());
            } else {
                items.add(index + 1, new AnnotationsListFragment.AnnotationItem(annotation));
                adapter.notifyItemInserted(index + 1);
            }
        }

        /**
         * Both the header button and its icon open a popup listing every SortOrder, with the
         * ordinal as item id and order. The chosen item's order is mapped back through fromOrder
         * and passed to changeSortOrder, which rebuilds this adapter. When the fragment has no
         * context, the click does nothing.
         */
        protected void bindSortHeader(final SortViewHolder holder, AnnotationsListFragment.SortItem item) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = AnnotationsListFragment.this.getContext();

                    if (context != null) {
                        // The theme's getColorCount value is passed as the popup's theme resource.
                        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(context, AnnotationsListFragment.this.theme.getColorCount()), holder.itemView);
                        for (AnnotationsListFragment.SortOrder sortOrder : AnnotationsListFragment.SortOrder.values()) {
                            int order = sortOrder.ordinal();
                            popupMenu.getMenu().add(0, order, order, AnnotationsListFragment.AnnotationsAdapter.this.buildSortLabel(sortOrder));
                        }

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                AnnotationsListFragment.SortOrder sortOrder = AnnotationsListFragment.SortOrder.fromOrder(item.getOrder());

                                if (sortOrder == null) {
                                    throw new IllegalArgumentException("Option is null");
                                }
                                AnnotationsListFragment.this.sortPreferences.setTitle(sortOrder.name());
                                AnnotationsListFragment.this.changeSortOrder(sortOrder);
                                return false;
                            }
                        });
                        popupMenu.show();
                    }
                }
            };

            holder.sortButton.setOnClickListener(clickListener);
            holder.sortIcon.setOnClickListener(clickListener);

            String label = buildSortLabel(AnnotationsListFragment.SortItem.getSortOrder(item));
            holder.sortButton.setText(label);

            ReaderColors.ReaderColor color = AnnotationsListFragment.this.theme.getHighlightColor();
            ThemeViewBindingsKt.applyToSolvirelImageView(holder.sortIcon, ReaderColorMappings.asResourceColor(color), null);
            ThemeViewBindingsKt.applyToButton(holder.sortButton, color, null);
        }

        public AnnotationsListFragment.BaseViewHolder createAnnotationViewHolder(ViewGroup parent, LayoutInflater inflater) {
            View view = inflater.inflate(ResTypeD.annotationItemLayout, parent, false);
            return new AnnotationsListFragment.AnnotationViewHolder(view);
        }
    }

    /**
     * Common holder type that lets onCreateViewHolder return either row kind.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * annotation is mutable so updateItem can swap in a new copy without rebuilding the row.
     * grouped is only set by buildItems.
     */
    static class AnnotationItem implements AnnotationsListFragment.ListItem {
        private LocalAnnotation annotation;
        private boolean grouped;

        public AnnotationItem(LocalAnnotation annotation) {
            this.annotation = annotation;
        }

        static LocalAnnotation getAnnotation(AnnotationsListFragment.AnnotationItem item) {
            return item.annotation;
        }

        boolean isGrouped() {
            return grouped;
        }

        public void setAnnotation(LocalAnnotation annotation) {
            this.annotation = annotation;
        }

        void setGrouped(boolean grouped) {
            this.grouped = grouped;
        }
    }

    /**
     * Looks up its child views once, when the holder is created, so binding does no view searches.
     */
    static class AnnotationViewHolder extends AnnotationsListFragment.BaseViewHolder {
        TextView dateView;
        TextView noteView;
        TextView pageView;
        TextView quoteView;
        TextView titleView;
        View dividerView;

        public AnnotationViewHolder(View itemView) {
            super(itemView);
            noteView = (TextView) itemView.findViewById(ResourceIds.annotationNote);
            quoteView = (TextView) itemView.findViewById(ResourceIds.annotationQuote);
            pageView = (TextView) itemView.findViewById(ResourceIds.annotationPage);
            titleView = (TextView) itemView.findViewById(ResourceIds.annotationTitle);
            dateView = (TextView) itemView.findViewById(ResourceIds.annotationDate);
            dividerView = itemView.findViewById(ResourceIds.annotationDivider);
        }
    }

    static class SortViewHolder extends AnnotationsListFragment.BaseViewHolder {
        Button sortButton;
        SolvirelImageView sortIcon;

        public SortViewHolder(View itemView) {
            super(itemView);
            sortButton = (Button) itemView.findViewById(ResourceIds.sortButton);
            sortIcon = (SolvirelImageView) itemView.findViewById(ResourceIds.sortIcon);
        }
    }

    /**
     * Holds the order current when the adapter was built. Any sort change rebuilds the adapter, so
     * the label stays in step.
     */
    static class SortItem implements AnnotationsListFragment.ListItem {
        private AnnotationsListFragment.SortOrder sortOrder;

        public SortItem(AnnotationsListFragment.SortOrder sortOrder2) {
            sortOrder = sortOrder2;
        }

        static AnnotationsListFragment.SortOrder getSortOrder(AnnotationsListFragment.SortItem item) {
            return item.sortOrder;
        }
    }
}
