/*
 * Keeps the views of one document list row in step with a DocumentViewModel. Each of 21 LiveData
 * sources owns one bit in dirtyFlags, with 0x200000 for a new view model and 0x400000 for a full
 * rebind. Change callbacks and setViewModel set bits under the object lock. executeBindings takes
 * and clears the mask, re-reads only the LiveData whose bits are set, and pushes each value only
 * to the views that depend on it. Click and long-click listeners carry numeric ids that
 * onItemClicked and onItemLongClicked turn into view model actions, and the included button
 * binding gets the same view model, lifecycle owner, invalidation and execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.browse.DocumentViewModel;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import app.listeners.LongClickListener;
import app.badges.CatalogLabel3;
import resources.LayoutIds;
import app.resources.ResourceIds;
import app.ui.model.DocumentRestrictionsModel;

import com.solvirel.app.ui.ListItemSelectionOverlay;
import com.solvirel.presentation.document.DocumentRestrictionsView;
import com.solvirel.presentation.download.DownloadProgressIcon;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;
import component.TextView;

/**
 * Binding for one list row. It acts as the click and long-click callback for its own listeners, so
 * every tap comes back here with a source id and is dispatched against whatever view model is set
 * at that moment.
 */
public class DocumentListItemBinding4 extends DocumentListItemBindingBase implements ClickListener.ClickCallback, LongClickListener.LongClickCallback {

    /**
     * Holds 33 slots, one per located view. This must match the count passed to mapBindings,
     * because the constructor reads slots 0 to 32 by index.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(33);
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // The include under the root view (index 0) lands in slot 25, which the constructor casts
        // to ButtonPairBinding and adopts as a contained binding.
        INCLUDES.setIncludes(0,
                new String[] {"library_document_cta_buttons"},
                new int[] {25},
                new int[] {LayoutIds.library_document_cta_buttons});
        // Views that have ids but no bound expressions, mapped to slots 26 to 32. The constructor
        // reads those same indices (27, 29, 30, 32, 26, 28, 31) for the base class fields, so
        // renumbering one side alone would hand the wrong view to a field.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(ResourceIds.content_guideline, 26);
        VIEWS_WITH_IDS.put(ResourceIds.label_text, 27);
        VIEWS_WITH_IDS.put(ResourceIds.top_barrier, 28);
        VIEWS_WITH_IDS.put(ResourceIds.bottom_barrier, 29);
        VIEWS_WITH_IDS.put(ResourceIds.info_text, 30);
        VIEWS_WITH_IDS.put(ResourceIds.end_barrier, 31);
        VIEWS_WITH_IDS.put(ResourceIds.divider, 32);
    }
    // listeners
    private final View.OnClickListener contentClickListener;
    /**
     * Each click listener is built once in the constructor and attached only on a full rebind.
     * They never hold the view model, so a later setViewModel needs no reattachment.
     */
    private final View.OnClickListener downloadClickListener;
    private final View.OnClickListener secondaryClickListener;
    private final View.OnLongClickListener longClickListener;
    private final View.OnClickListener thumbnailClickListener;
    private final View.OnClickListener footerClickListener;
    private final View.OnClickListener actionClickListener;
    /**
     * Created lazily on the first bind that has a non-null view model, then reused. withViewModel
     * retargets it rather than a new object being made.
     */
    private LearnMoreClickListener learnMoreListener;
    /**
     * Child binding for the included button layout (slot 25). Invalidation, lifecycle owner, view
     * model and execution are all forwarded to it by hand in this class.
     */
    private final ButtonPairBinding ctaButtons;
    // bits 0x1-0x100000 mark the LiveData fields, 0x200000 the view model, 0x400000 a full rebind
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 33-slot array, using INCLUDES for the
     * included layout and VIEWS_WITH_IDS for the id-only views.
     */
    public DocumentListItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * The 21 given to the base class is the number of observable slots, which are the local field
     * ids 0 to 20 handled by onFieldChange. The casts below bind each array slot to a base class
     * field, so slot order and field order must agree.
     */
    private DocumentListItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 21
            , (TextView) bindings[11]
            , (TextView) bindings[27]
            , (Barrier) bindings[29]
            , (TextView) bindings[30]
            , (DocumentRestrictionsView) bindings[8]
            , (DownloadProgressIcon) bindings[21]
            , (View) bindings[32]
            , (SolvirelImageView) bindings[20]
            , (TextView) bindings[7]
            , (SolvirelImageView) bindings[19]
            , (SolvirelImageView) bindings[6]
            , (DocumentHeader) bindings[9]
            , (Guideline) bindings[1]
            , (ProgressBar) bindings[3]
            , (ListItemSelectionOverlay) bindings[24]
            , (Barrier) bindings[31]
            , (View) bindings[23]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[12]
            , (SolvirelImageView) bindings[22]
            , (SolvirelImageView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (SolvirelImageView) bindings[18]
            , (ThumbnailView) bindings[2]
            , (Barrier) bindings[28]
            , (TextView) bindings[10]
            , (Guideline) bindings[26]
            , (TextView) bindings[13]
            , (ImageView) bindings[14]
            , (TextView) bindings[15]
            );
        // Clears the tag that mapBindings used to locate each bound view, leaving the tag slot
        // free once lookup is done.
        this.title.setTag(null);
        this.restrictions.setTag(null);
        this.downloadIcon.setTag(null);
        this.cover.setTag(null);
        this.pageCount.setTag(null);
        this.badge.setTag(null);
        this.secondaryImage.setTag(null);
        this.header.setTag(null);
        this.guideline.setTag(null);
        this.progressBar.setTag(null);
        this.selectionOverlay.setTag(null);
        // Slot 25 holds the included layout's own binding object rather than a plain view.
        this.ctaButtons = (ButtonPairBinding) bindings[25];
        // Registers the button binding as a child of this one.
        setContainedBinding(this.ctaButtons);
        this.clickArea.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.indicatorIcon.setTag(null);
        this.avatar.setTag(null);
        this.durationText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.iconImage.setTag(null);
        this.podcastThumbnail.setTag(null);
        this.listenedText.setTag(null);
        this.counterText.setTag(null);
        this.actionIcon.setTag(null);
        this.actionText.setTag(null);
        // Tags the root view with this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        this.contentClickListener = new ClickListener(this, 1);
        this.downloadClickListener = new ClickListener(this, 4);
        this.secondaryClickListener = new ClickListener(this, 2);
        this.longClickListener = new LongClickListener(this, 6);
        this.thumbnailClickListener = new ClickListener(this, 5);
        this.footerClickListener = new ClickListener(this, 7);
        this.actionClickListener = new ClickListener(this, 3);
        // Sets the full-rebind bit, so the first executeBindings reads every source and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the mask rather than OR-ing into it. 0x400000 is part of every test mask in
        // executeBindings (0x6xxxxx, or 0x400000 alone for the listeners), so this one bit is
        // enough to redo every read and every view update.
        synchronized(this) {
                dirtyFlags = 0x400000L;
        }
        // The child is invalidated separately, because its own flags are not covered by this mask.
        ctaButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding is pending if any bit is set here, or if the child still has work to do. The
        // starting value of -1 is non-zero as well.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (ctaButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DocumentViewModel viewModel) {
        // The field is set before the bit, so the next executeBindings snapshot reads the new
        // model.
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x200000 appears in every LiveData mask, so every getter is called again on the
            // new model and each slot is re-registered to the new LiveData. For example,
            // pageProgress is re-read because 0x602000 includes 0x200000.
            dirtyFlags |= 0x200000L;
        }
        // 5 is the binding id of the viewModel variable
        notifyPropertyChanged(5);
        // Schedules the bind. The view updates happen in executeBindings, not here.
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 (viewModel) is known. Any other id returns false, so the caller can
        // tell that the variable was not taken.
        if (5 == variableId) {
            setViewModel((DocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration. Slot n sets bit 1
        // << n, so slot 13 (pageProgressLive) sets 0x2000 and updates statusText on the next bind.
        switch (localFieldId) {
            case 0 :
                return onChangeFlagBit1((LiveData<?>) object, fieldId);
            case 1 :
                return onChangeFlagBit2((LiveData<?>) object, fieldId);
            case 2 :
                return onChangeFlagBit4((LiveData<?>) object, fieldId);
            case 3 :
                return onChangeFlagBit8((LiveData<?>) object, fieldId);
            case 4 :
                return onChangeFlagBit10((LiveData<?>) object, fieldId);
            case 5 :
                return onChangeFlagBit20((LiveData<?>) object, fieldId);
            case 6 :
                return onChangeFlagBit40((LiveData<?>) object, fieldId);
            case 7 :
                return onChangeFlagBit80((LiveData<?>) object, fieldId);
            case 8 :
                return onChangeFlagBit100((LiveData<?>) object, fieldId);
            case 9 :
                return onChangeFlagBit200((LiveData<?>) object, fieldId);
            case 10 :
                return onChangeFlagBit400((LiveData<?>) object, fieldId);
            case 11 :
                return onChangeFlagBit800((LiveData<?>) object, fieldId);
            case 12 :
                return onChangeFlagBit1000((LiveData<?>) object, fieldId);
            case 13 :
                return onChangeFlagBit2000((LiveData<?>) object, fieldId);
            case 14 :
                return onChangeFlagBit4000((LiveData<?>) object, fieldId);
            case 15 :
                return onChangeFlagBit8000((LiveData<?>) object, fieldId);
            case 16 :
                return onChangeFlagBit10000((LiveData<?>) object, fieldId);
            case 17 :
                return onChangeFlagBit20000((LiveData<?>) object, fieldId);
            case 18 :
                return onChangeFlagBit40000((LiveData<?>) object, fieldId);
            case 19 :
                return onChangeFlagBit80000((LiveData<?>) object, fieldId);
            case 20 :
                return onChangeFlagBit100000((LiveData<?>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeFlagBit1(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: isBookmarkedLive, which drives downloadIcon visibility.
     */
    private boolean onChangeFlagBit2(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: authorLive, which supplies the text of title.
     */
    private boolean onChangeFlagBit4(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: sharedFlowLive, which feeds the restrictions view.
     */
    private boolean onChangeFlagBit8(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: accessibleTitleLive, the ThumbnailModel for podcastThumbnail.
     */
    private boolean onChangeFlagBit10(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: bookmarkStateLive, which drives the guideline begin and the overlay
     * visibility.
     */
    private boolean onChangeFlagBit20(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: stateLive, the CatalogLabel3 value for header.
     */
    private boolean onChangeFlagBit40(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: labelStateLive as the badge icon tint.
     */
    private boolean onChangeFlagBit80(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: coverLive, the selection state of selectionOverlay.
     */
    private boolean onChangeFlagBit100(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: the same getLabelStateLive source as slot 7, registered a second time.
     * Here it drives pageCount and secondaryImage visibility, so one change marks both 0x80 and
     * 0x200.
     */
    private boolean onChangeFlagBit200(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: saveStatusLive, which supplies dateText.
     */
    private boolean onChangeFlagBit400(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800: bookmarkLive, the tinted drawable on iconImage.
     */
    private boolean onChangeFlagBit800(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000: downloadSizeLive, used as the image resource for cover.
     */
    private boolean onChangeFlagBit1000(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000: pageProgressLive, which supplies statusText.
     */
    private boolean onChangeFlagBit2000(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000: downloadPercentFlowLive, the progress shown on downloadIcon.
     */
    private boolean onChangeFlagBit4000(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000: bookmarkFlowLive, the progress bar value and its visibility.
     */
    private boolean onChangeFlagBit8000(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000: title, which supplies listenedText.
     */
    private boolean onChangeFlagBit10000(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, bit 0x20000: subtitleLive, which supplies durationText.
     */
    private boolean onChangeFlagBit20000(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, bit 0x40000: downloadErrorLive, used as the image resource for avatar.
     */
    private boolean onChangeFlagBit40000(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, bit 0x80000: flowLive, the visibility of indicatorIcon.
     */
    private boolean onChangeFlagBit80000(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, bit 0x100000: the highest LiveData bit, downloadStatusLive, which supplies
     * subtitleText.
     */
    private boolean onChangeFlagBit100000(LiveData<?> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The child gets the same owner, so its LiveData observation follows the same lifecycle as
        // this row's.
        super.setLifecycleOwner(lifecycleOwner);
        ctaButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Copying the mask and clearing it in one locked step means a change that arrives mid-bind
        // sets a fresh bit and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every block in this pass sees the same model even if setViewModel runs
        // concurrently.
        DocumentViewModel viewModel = this.viewModel;
        // These defaults are what the views receive when the view model or a LiveData is null, or
        // a LiveData holds no value. Strings and objects stay null, booleans stay false, and the
        // progress stays 0.
        String saveStatusFlowLiveGetValue = null;
        boolean isBookmarkedLiveGetValue = false;
        String authorLiveGetValue = null;
        DocumentRestrictionsModel sharedFlowLiveGetValue = null;
        ThumbnailModel accessibleTitleLiveGetValue = null;
        boolean bookmarkStateLiveGetValue = false;
        CatalogLabel3 stateLiveGetValue = null;
        boolean labelStateLiveGetValue = false;
        boolean coverLiveGetValue = false;
        boolean labelStateLiveVisibility = false;
        String saveStatusLiveGetValue = null;
        boolean bookmarkLiveGetValue = false;
        Integer downloadSizeLiveGetValue = null;
        String pageProgressLiveGetValue = null;
        DocumentViewModel.DownloadProgress downloadPercentFlowLiveGetValue = null;
        Integer bookmarkFlowLiveGetValue = null;
        int bookmarkFlowLiveProgress = 0;
        LearnMoreClickListener learnMoreClickListener = null;
        String titleLiveGetValue = null;
        String subtitleLiveGetValue = null;
        Integer downloadErrorLiveGetValue = null;
        boolean flowLiveGetValue = false;
        String downloadStatusLiveGetValue = null;

        // 0x7fffff covers all 23 bits. With none set, the read phase is skipped, and every apply
        // block below also tests bits inside this range.
        if ((dirtyFlags & 0x7fffffL) != 0) {

            // Each mask is full rebind (0x400000), new view model (0x200000) and the slot's own
            // bit. Here 0x600001 = 0x400000 | 0x200000 | 0x1.
            if ((dirtyFlags & 0x600001L) != 0) {
                // read viewModel.saveStatusFlowLive
                LiveData<?> liveData = viewModel != null ? viewModel.getSaveStatusFlowLive() : null;
                // Registering runs even when liveData is null. Passing null replaces whatever was
                // observed in slot 0 before.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    saveStatusFlowLiveGetValue = (String) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x600002L) != 0) {
                // read viewModel.isBookmarkedLive
                LiveData<?> liveData = viewModel != null ? viewModel.getIsBookmarkedLive() : null;
                updateLiveDataRegistration(1, liveData);
                // safeUnbox turns a null Boolean into false, so a missing value hides the icon
                // rather than throwing.
                isBookmarkedLiveGetValue = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }

            if ((dirtyFlags & 0x600004L) != 0) {
                // read viewModel.authorLive
                LiveData<?> liveData = viewModel != null ? viewModel.getAuthorLive() : null;
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    authorLiveGetValue = (String) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x600008L) != 0) {
                // read viewModel.sharedFlowLive
                LiveData<?> liveData = viewModel != null ? viewModel.getSharedFlowLive() : null;
                updateLiveDataRegistration(3, liveData);
                if (liveData != null) {
                    sharedFlowLiveGetValue = (DocumentRestrictionsModel) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x600010L) != 0) {
                // read viewModel.accessibleTitleLive
                LiveData<?> liveData = viewModel != null ? viewModel.getAccessibleTitleLive() : null;
                updateLiveDataRegistration(4, liveData);
                if (liveData != null) {
                    accessibleTitleLiveGetValue = (ThumbnailModel) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x600020L) != 0) {
                // read viewModel.bookmarkStateLive
                LiveData<?> liveData = viewModel != null ? viewModel.getBookmarkStateLive() : null;
                updateLiveDataRegistration(5, liveData);
                bookmarkStateLiveGetValue = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }

            if ((dirtyFlags & 0x600040L) != 0) {
                // read viewModel.stateLive
                LiveData<?> liveData = viewModel != null ? viewModel.getStateLive() : null;
                updateLiveDataRegistration(6, liveData);
                if (liveData != null) {
                    stateLiveGetValue = (CatalogLabel3) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x600080L) != 0) {
                // read viewModel.labelStateLive
                LiveData<?> liveData = viewModel != null ? viewModel.getLabelStateLive() : null;
                updateLiveDataRegistration(7, liveData);
                labelStateLiveGetValue = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }

            if ((dirtyFlags & 0x600100L) != 0) {
                // read viewModel.coverLive
                LiveData<?> liveData = viewModel != null ? viewModel.getCoverLive() : null;
                updateLiveDataRegistration(8, liveData);
                coverLiveGetValue = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }

            if ((dirtyFlags & 0x600200L) != 0) {
                // read viewModel.labelStateLive
                LiveData<?> liveData = viewModel != null ? viewModel.getLabelStateLive() : null;
                updateLiveDataRegistration(9, liveData);
                // Reads the same source as slot 7, but under bit 0x200 and into a separate local
                // used only for visibility.
                labelStateLiveVisibility = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }

            if ((dirtyFlags & 0x600400L) != 0) {
                // read viewModel.saveStatusLive
                LiveData<?> liveData = viewModel != null ? viewModel.getSaveStatusLive() : null;
                updateLiveDataRegistration(10, liveData);
                if (liveData != null) {
                    saveStatusLiveGetValue = (String) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x600800L) != 0) {
                // read viewModel.bookmarkLive
                LiveData<?> liveData = viewModel != null ? viewModel.getBookmarkLive() : null;
                updateLiveDataRegistration(11, liveData);
                bookmarkLiveGetValue = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }

            if ((dirtyFlags & 0x601000L) != 0) {
                // read viewModel.downloadSizeLive
                LiveData<?> liveData = viewModel != null ? viewModel.getDownloadSizeLive() : null;
                updateLiveDataRegistration(12, liveData);
                if (liveData != null) {
                    downloadSizeLiveGetValue = (Integer) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x602000L) != 0) {
                // read viewModel.pageProgressLive
                LiveData<?> liveData = viewModel != null ? viewModel.getPageProgressLive() : null;
                updateLiveDataRegistration(13, liveData);
                if (liveData != null) {
                    pageProgressLiveGetValue = (String) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x604000L) != 0) {
                // read viewModel.downloadPercentFlowLive
                LiveData<?> liveData = viewModel != null ? viewModel.getDownloadPercentFlowLive() : null;
                updateLiveDataRegistration(14, liveData);
                if (liveData != null) {
                    downloadPercentFlowLiveGetValue = (DocumentViewModel.DownloadProgress) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x608000L) != 0) {
                // read viewModel.bookmarkFlowLive
                LiveData<?> liveData = viewModel != null ? viewModel.getBookmarkFlowLive() : null;
                updateLiveDataRegistration(15, liveData);
                if (liveData != null) {
                    bookmarkFlowLiveGetValue = (Integer) liveData.getValue();
                }
                // The raw Integer is kept for the visibility call, while the progress bar needs a
                // primitive. For example, a null value gives progress 0 but passes null on for
                // visibility.
                bookmarkFlowLiveProgress = safeUnbox(bookmarkFlowLiveGetValue);
            }

            // Runs only for a new model or a full rebind, and only with a non-null model.
            // Otherwise learnMoreClickListener stays null and the restrictions view gets a null
            // listener.
            if ((dirtyFlags & 0x600000L) != 0 && viewModel != null) {
                // reuse one learn-more listener per binding
                LearnMoreClickListener listener = this.learnMoreListener;
                if (listener == null) {
                    listener = new LearnMoreClickListener();
                    this.learnMoreListener = listener;
                }
                // withViewModel points the shared listener at the current model and returns it, so
                // clicks always reach the latest model.
                learnMoreClickListener = listener.withViewModel(viewModel);
            }

            if ((dirtyFlags & 0x610000L) != 0) {
                // read viewModel.title
                LiveData<?> liveData = viewModel != null ? viewModel.getTitle() : null;
                updateLiveDataRegistration(16, liveData);
                if (liveData != null) {
                    titleLiveGetValue = (String) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x620000L) != 0) {
                // read viewModel.subtitleLive
                LiveData<?> liveData = viewModel != null ? viewModel.getSubtitleLive() : null;
                updateLiveDataRegistration(17, liveData);
                if (liveData != null) {
                    subtitleLiveGetValue = (String) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x640000L) != 0) {
                // read viewModel.downloadErrorLive
                LiveData<?> liveData = viewModel != null ? viewModel.getDownloadErrorLive() : null;
                updateLiveDataRegistration(18, liveData);
                if (liveData != null) {
                    downloadErrorLiveGetValue = (Integer) liveData.getValue();
                }
            }

            if ((dirtyFlags & 0x680000L) != 0) {
                // read viewModel.flowLive
                LiveData<?> liveData = viewModel != null ? viewModel.getFlowLive() : null;
                updateLiveDataRegistration(19, liveData);
                flowLiveGetValue = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            }

            if ((dirtyFlags & 0x700000L) != 0) {
                // read viewModel.downloadStatusLive
                LiveData<?> liveData = viewModel != null ? viewModel.getDownloadStatusLive() : null;
                updateLiveDataRegistration(20, liveData);
                if (liveData != null) {
                    downloadStatusLiveGetValue = (String) liveData.getValue();
                }
            }
        }
        // Apply phase. Each view is touched only when its source bit, or the model or full-rebind
        // bit, is in the snapshot. Views whose bits are clear keep their current state.
        if ((dirtyFlags & 0x600004L) != 0) {
            ViewBindingsKt.bindText(this.title, authorLiveGetValue);
        }
        if ((dirtyFlags & 0x600008L) != 0) {
            ViewBindingsKt.bindRestrictions(this.restrictions, sharedFlowLiveGetValue);
        }
        // Model-wide wiring. The learn-more listener and the child's view model change together
        // whenever the model changes.
        if ((dirtyFlags & 0x600000L) != 0) {
            this.restrictions.setOnLearnMoreCLickListener(learnMoreClickListener);
            this.ctaButtons.setViewModel(viewModel);
        }
        // Listeners are attached only on a full rebind. They are fixed objects that look up
        // this.viewModel when clicked, so a model change needs no reattachment.
        if ((dirtyFlags & 0x400000L) != 0) {
            this.downloadIcon.setOnClickListener(this.downloadClickListener);
            this.cover.setOnClickListener(this.actionClickListener);
            this.badge.setOnClickListener(this.secondaryClickListener);
            this.selectionOverlay.setOnClickListener(this.footerClickListener);
            this.clickArea.setOnClickListener(this.thumbnailClickListener);
            // clickArea has both a tap (id 5) and a long press (id 6).
            this.clickArea.setOnLongClickListener(this.longClickListener);
            this.iconImage.setOnClickListener(this.contentClickListener);
        }
        if ((dirtyFlags & 0x600002L) != 0) {
            ViewBindingsKt.bindVisibility(this.downloadIcon, isBookmarkedLiveGetValue);
        }
        // Passes the raw DownloadProgress, which may be null when the model or value is absent.
        if ((dirtyFlags & 0x604000L) != 0) {
            this.downloadIcon.setDownloadProgress(downloadPercentFlowLiveGetValue);
        }
        if ((dirtyFlags & 0x601000L) != 0) {
            ViewBindingsKt.bindImageResource(this.cover, downloadSizeLiveGetValue);
        }
        if ((dirtyFlags & 0x600200L) != 0) {
            // One boolean sets the visibility of both views.
            ViewBindingsKt.bindVisibility(this.pageCount, labelStateLiveVisibility);
            ViewBindingsKt.bindVisibility(this.secondaryImage, labelStateLiveVisibility);
        }
        if ((dirtyFlags & 0x600080L) != 0) {
            ViewBindingsKt.bindTintedIcon(this.badge, labelStateLiveGetValue);
        }
        if ((dirtyFlags & 0x600040L) != 0) {
            ViewBindingsKt.bindHeader(this.header, stateLiveGetValue);
        }
        if ((dirtyFlags & 0x600020L) != 0) {
            // Both calls take the same boolean, so the guideline position and the overlay
            // visibility always change together.
            ViewBindingsKt.bindGuidelineBegin(this.guideline, bookmarkStateLiveGetValue);
            ViewBindingsKt.bindOverlayVisibility(this.selectionOverlay, bookmarkStateLiveGetValue);
        }
        if ((dirtyFlags & 0x608000L) != 0) {
            // Progress is set before visibility. Both come from bit 0x8000, from the unboxed and
            // the raw value respectively.
            this.progressBar.setProgress(bookmarkFlowLiveProgress);
            ViewBindingsKt.bindVisibilityIfPresent(this.progressBar, bookmarkFlowLiveGetValue);
        }
        if ((dirtyFlags & 0x600100L) != 0) {
            ViewBindingsKt.bindSelection(this.selectionOverlay, coverLiveGetValue);
        }
        if ((dirtyFlags & 0x700000L) != 0) {
            ViewBindingsKt.bindText(this.subtitleText, downloadStatusLiveGetValue);
        }
        if ((dirtyFlags & 0x680000L) != 0) {
            ViewBindingsKt.bindVisibility(this.indicatorIcon, flowLiveGetValue);
        }
        if ((dirtyFlags & 0x640000L) != 0) {
            ViewBindingsKt.bindImageResource(this.avatar, downloadErrorLiveGetValue);
        }
        if ((dirtyFlags & 0x620000L) != 0) {
            ViewBindingsKt.bindText(this.durationText, subtitleLiveGetValue);
        }
        if ((dirtyFlags & 0x600400L) != 0) {
            ViewBindingsKt.bindText(this.dateText, saveStatusLiveGetValue);
        }
        if ((dirtyFlags & 0x602000L) != 0) {
            ViewBindingsKt.bindText(this.statusText, pageProgressLiveGetValue);
        }
        if ((dirtyFlags & 0x600800L) != 0) {
            ViewBindingsKt.bindTintedDrawable(this.iconImage, bookmarkLiveGetValue);
        }
        if ((dirtyFlags & 0x600010L) != 0) {
            ViewBindingsKt.bindThumbnailModel(this.podcastThumbnail, accessibleTitleLiveGetValue);
        }
        if ((dirtyFlags & 0x610000L) != 0) {
            ViewBindingsKt.bindText(this.listenedText, titleLiveGetValue);
        }
        if ((dirtyFlags & 0x600001L) != 0) {
            // One string drives three views: the visibility of two, and the text of the third.
            ViewBindingsKt.bindVisibilityIfNotEmpty(this.counterText, saveStatusFlowLiveGetValue);
            ViewBindingsKt.bindVisibilityIfNotEmpty(this.actionIcon, saveStatusFlowLiveGetValue);
            ViewBindingsKt.bindText(this.actionText, saveStatusFlowLiveGetValue);
        }
        // The child's bindings run after this row's own views, within the same pass.
        executeBindingsOn(ctaButtons);
    }

    /**
     * One click target for the restrictions view's learn-more action, with its model swapped in by
     * withViewModel.
     */
    public static class LearnMoreClickListener implements View.OnClickListener {
        private DocumentViewModel mViewModel;

        /**
         * Returns null for a null model, so the caller sets no listener instead of one that points
         * nowhere.
         */
        public LearnMoreClickListener withViewModel(DocumentViewModel viewModel) {
            this.mViewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the model that the latest withViewModel call set.
            this.mViewModel.onViewAttached(view);
        }
    }

    /**
     * The long press exists only on clickArea (id 6), so sourceId is not checked. The model's
     * result is returned as the handled flag, which is false when no model is set.
     */
    @Override
    public final boolean onItemLongClicked(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        DocumentViewModel viewModel = this.viewModel;
        return viewModel != null ? viewModel.requestDownloadCancel() : false;
    }

    @Override
    public final void onItemClicked(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        DocumentViewModel viewModel = this.viewModel;

        // Ids match those set in the constructor, and each action is skipped while no model is
        // set. Id 6 is long-press only and, like any unknown id, does nothing here.
        switch(sourceId) {
            // selectionOverlay, id 7. It opens the document in the same way as the clickArea tap
            // below.
            case 7: {
                if ((viewModel) != (null)) {
                    viewModel.openDocumentFromAction();
                }
                break;
            }
            // clickArea tap, id 5.
            case 5: {
                if ((viewModel) != (null)) {
                    viewModel.openDocumentFromAction();
                }
                break;
            }
            // cover, id 3.
            case 3: {
                if ((viewModel) != (null)) {
                    viewModel.addDocumentToCollection();
                }
                break;
            }
            // downloadIcon, id 4.
            case 4: {
                if ((viewModel) != (null)) {
                    viewModel.saveDocumentToLibrary();
                }
                break;
            }
            // badge, id 2.
            case 2: {
                if ((viewModel) != (null)) {
                    viewModel.removeFromCollection();
                }
                break;
            }
            // iconImage, id 1.
            case 1: {
                if ((viewModel) != (null)) {
                    viewModel.toggleDocumentSaved();
                }
                break;
            }
        }
    }
}
