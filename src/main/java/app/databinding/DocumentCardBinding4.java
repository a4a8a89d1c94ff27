/*
 * Connects an episode card layout to a podcast episode list item view model. Twelve LiveData
 * values from the view model drive the text, visibility, progress, thumbnail and tint of the
 * card's views, and three views forward clicks to the view model. A LiveData change only sets a
 * bit in mDirtyFlags through onFieldChange. executeBindings later takes and clears those bits
 * under the lock, rereads just the marked values and updates just the views that depend on them. A
 * new view model marks every value; a full invalidation also attaches the click listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.adapter.ViewBindingsKt;
import component.SolvirelImageView;
import component.TextView;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;
import podcast.episodelist.PodcastEpisodeListItemModuleViewModel;
import app.resources.ResourceIds;

public class DocumentCardBinding4 extends ArticleListItemBinding implements ClickListener.ClickCallback {

    /**
     * No other layouts are included. mapBindings therefore has no nested bindings to create, and
     * hasPendingBindings only has to check this binding's own flags.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression get fixed slots in the bindings array:
        // itemBarrier goes to slot 14 and itemLabel to slot 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.itemBarrier, 14);
        sViewsWithIds.put(ResourceIds.itemLabel, 15);
    }

    // Bits 0x1-0x800 mark changed live data fields 0-11, 0x1000 a new view model, 0x2000 a full rebind.
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener mOnClickFirst;
    /**
     * The three listeners are built once in the constructor and attached in executeBindings. Each
     * one carries the flag that onItemClicked switches on.
     */
    private final View.OnClickListener mOnClickSecond;
    private final View.OnClickListener mOnClickThird;

    public DocumentCardBinding4(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree and fills an array of 16 slots, indices 0 to
        // 15. The private constructor then casts each slot to the type it expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, sViewsWithIds));
    }

    private DocumentCardBinding4(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // 12 is the number of LiveData fields this binding observes, matching local field ids 0 to
        // 11 in updateLiveDataRegistration and onFieldChange. The slot order must match the
        // superclass constructor's parameters; a swapped index throws ClassCastException or binds
        // the wrong view.
        super(bindingComponent, root, 12
                , (component.TextView) bindings[15]
                , (component.TextView) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[3]
                , (SolvirelImageView) bindings[9]
                , (component.TextView) bindings[12]
                , (LinearLayout) bindings[4]
                , (SolvirelImageView) bindings[2]
                , (SolvirelImageView) bindings[7]
                , (TextView) bindings[11]
                , (ProgressBar) bindings[5]
                , (LinearLayout) bindings[1]
                , (ThumbnailView) bindings[8]
                , (Barrier) bindings[14]
                , (TextView) bindings[6]
        );
        // Clears the tag each bound view carried so that mapBindings could locate it in the tree.
        this.dateView.setTag(null);
        this.descriptionView.setTag(null);
        this.badgeView.setTag(null);
        this.leftImage.setTag(null);
        this.titleView.setTag(null);
        this.infoLayout.setTag(null);
        // Slot 0 is the layout's top view. executeBindings gives it the listener that reports a
        // tap on the whole card.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        this.rightImage.setTag(null);
        this.captionView.setTag(null);
        this.progressBar.setTag(null);
        this.contentLayout.setTag(null);
        this.thumbnailView.setTag(null);
        this.durationView.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickFirst = new ClickListener(this, 3);
        // The flags are 3 for the listener later put on leftImage, 1 for the root layout and 2 for
        // rightImage.
        mOnClickSecond = new ClickListener(this, 1);
        mOnClickThird = new ClickListener(this, 2);
        // Leaves only the full-rebind bit set. Every mask in executeBindings includes that bit, so
        // the first pass reads all twelve values and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the change handlers and setViewModel use to set
        // them. A bit set from another thread is then seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough: 0x2000 alone matches every mask in executeBindings, so
            // any smaller bits already set would add nothing.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings; for
        // example, 3 is the progress percentage. An id outside 0 to 11 marks nothing and returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData<?>) object, fieldId);
            case 1:
                return onChangeThumbnail((LiveData<?>) object, fieldId);
            case 2:
                return onChangeAuthor((LiveData<?>) object, fieldId);
            case 3:
                return onChangeEpisodePercentage((LiveData<?>) object, fieldId);
            case 4:
                return onChangeDate((LiveData<?>) object, fieldId);
            case 5:
                return onChangeProgressVisible((LiveData<?>) object, fieldId);
            case 6:
                return onChangeRuntimeVisible((LiveData<?>) object, fieldId);
            case 7:
                return onChangeDescription((LiveData<?>) object, fieldId);
            case 8:
                return onChangeStatusText((LiveData<?>) object, fieldId);
            case 9:
                return onChangeSaved((LiveData<?>) object, fieldId);
            case 10:
                return onChangeRemainingTime((LiveData<?>) object, fieldId);
            case 11:
                return onChangePlaceholderVisible((LiveData<?>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<?> viewModelTitle, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, marks the title as dirty. Returning
        // true reports that a rebind is needed; any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same pattern as onChangeTitle. Slot n sets bit 1 << n, so slot 1 sets 0x2 and
     * slot 11 sets 0x800.
     */
    private boolean onChangeThumbnail(LiveData<?> viewModelThumbnail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeAuthor(LiveData<?> viewModelAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEpisodePercentage(LiveData<?> viewModelEpisodePercentage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDate(LiveData<?> viewModelDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeProgressVisible(LiveData<?> viewModelProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRuntimeVisible(LiveData<?> viewModelRuntimeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDescription(LiveData<?> viewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStatusText(LiveData<?> viewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSaved(LiveData<?> viewModelSaved, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRemainingTime(LiveData<?> viewModelRemainingTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangePlaceholderVisible(LiveData<?> viewModelPlaceholderVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    // setters
    @Override
    public void setViewModel(PodcastEpisodeListItemModuleViewModel ViewModel) {
        // Bit 0x1000 is part of every per-value mask in executeBindings, so all twelve LiveData
        // values are reread and re-registered against the new model. Listeners are not reattached
        // because their block tests only 0x2000; onItemClicked reads mViewModel at click time
        // anyway.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        // Notifies observers under the same id, 5, that setVariable accepts for the view model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Only variable id 5 is handled; it goes to setViewModel. Any other id changes nothing and
        // returns false. An object of the wrong type for id 5 throws ClassCastException.
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((PodcastEpisodeListItemModuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // listeners
    @Override
    public final void onItemClicked(int flag, View view) {
        // flag is the value given to the ClickListener that fired. The view model is read at click
        // time, so clicks before a model is set, or after it is set to null, do nothing.
        switch (flag) {
            case 1: {
                PodcastEpisodeListItemModuleViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onEpisodeTapped();
                }
                break;
            }
            case 2: {
                PodcastEpisodeListItemModuleViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onLibraryToggled();
                }
                break;
            }
            case 3: {
                PodcastEpisodeListItemModuleViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onPlayTapped();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step. A LiveData change that arrives while
            // the views are being updated sets fresh bits for a later pass instead of being wiped
            // out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PodcastEpisodeListItemModuleViewModel viewModel = mViewModel;
        // These defaults are what the views receive when the view model or a LiveData is null:
        // null text, false for the visibility and saved flags, and 0 progress.
        String viewModelTitleValue = null;
        ThumbnailModel viewModelThumbnailValue = null;
        String viewModelAuthorValue = null;
        int viewModelEpisodePercentage = 0;
        String viewModelDateValue = null;
        boolean viewModelProgressVisibleValue = false;
        boolean viewModelRuntimeVisibleValue = false;
        String viewModelDescriptionValue = null;
        String viewModelStatusValue = null;
        boolean viewModelSavedValue = false;
        String viewModelRemainingTimeValue = null;
        boolean viewModelPlaceholderVisibleValue = false;

        // 0x3fff covers bits 0 to 13, which is every bit this class sets, so this block runs
        // whenever anything is dirty.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Each mask joins one value bit with 0x1000 and 0x2000. For example, a title change
            // sets 0x1, and 0x1 & 0x3001 is nonzero, so only the title is reread. A new view model
            // sets 0x1000, and every block runs.
            if ((dirtyFlags & 0x3001L) != 0) {
                // read viewModel.title
                LiveData<?> viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;

                // Registers the binding as an observer of this LiveData under slot 0, replacing
                // the earlier registration. Passing null drops it, so a previous model's title no
                // longer marks the card.
                updateLiveDataRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleValue = (String) viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                // read viewModel.thumbnail
                LiveData<?> viewModelThumbnail = (viewModel != null) ? viewModel.getThumbnail() : null;

                updateLiveDataRegistration(1, viewModelThumbnail);

                if (viewModelThumbnail != null) {
                    // read viewModel.thumbnail.getValue()
                    viewModelThumbnailValue = (ThumbnailModel) viewModelThumbnail.getValue();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                // read viewModel.author
                LiveData<?> viewModelAuthor = (viewModel != null) ? viewModel.getAuthor() : null;

                updateLiveDataRegistration(2, viewModelAuthor);

                if (viewModelAuthor != null) {
                    // read viewModel.author.getValue()
                    viewModelAuthorValue = (String) viewModelAuthor.getValue();
                }
            }
            // The Integer read here goes through safeUnbox, which turns null into 0. With no view
            // model or no value, setProgress receives 0; a value of 42 is passed on as 42.
            if ((dirtyFlags & 0x3008L) != 0) {
                // read viewModel.episodePercentage
                LiveData<?> viewModelEpisodePercentageGet = (viewModel != null) ? viewModel.getProgressPercent() : null;

                updateLiveDataRegistration(3, viewModelEpisodePercentageGet);

                // read viewModel.episodePercentage.getValue()
                viewModelEpisodePercentage = ViewDataBinding.safeUnbox(
                        viewModelEpisodePercentageGet != null ? (Integer) viewModelEpisodePercentageGet.getValue() : null);
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                // read viewModel.date
                LiveData<?> viewModelDate = (viewModel != null) ? viewModel.getDate() : null;

                updateLiveDataRegistration(4, viewModelDate);

                if (viewModelDate != null) {
                    // read viewModel.date.getValue()
                    viewModelDateValue = (String) viewModelDate.getValue();
                }
            }
            // safeUnbox turns a null Boolean into false. infoLayout therefore gets bindVisibility
            // with false when no value is present; the same holds for the other three Boolean
            // values below.
            if ((dirtyFlags & 0x3020L) != 0) {
                // read viewModel.progressVisible
                LiveData<?> viewModelProgressVisible = (viewModel != null) ? viewModel.getProgressVisible() : null;

                updateLiveDataRegistration(5, viewModelProgressVisible);

                // read viewModel.progressVisible.getValue()
                viewModelProgressVisibleValue = ViewDataBinding.safeUnbox(
                        viewModelProgressVisible != null ? (Boolean) viewModelProgressVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                // read viewModel.runtimeVisible
                LiveData<?> viewModelRuntimeVisible = (viewModel != null) ? viewModel.getRuntimeVisible() : null;

                updateLiveDataRegistration(6, viewModelRuntimeVisible);

                // read viewModel.runtimeVisible.getValue()
                viewModelRuntimeVisibleValue = ViewDataBinding.safeUnbox(
                        viewModelRuntimeVisible != null ? (Boolean) viewModelRuntimeVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                // read viewModel.description
                LiveData<?> viewModelDescription = (viewModel != null) ? viewModel.getDescription() : null;

                updateLiveDataRegistration(7, viewModelDescription);

                if (viewModelDescription != null) {
                    // read viewModel.description.getValue()
                    viewModelDescriptionValue = (String) viewModelDescription.getValue();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                // read viewModel.statusText
                LiveData<?> viewModelStatusText = (viewModel != null) ? viewModel.getStatusText() : null;

                updateLiveDataRegistration(8, viewModelStatusText);

                if (viewModelStatusText != null) {
                    // read viewModel.statusText.getValue()
                    viewModelStatusValue = (String) viewModelStatusText.getValue();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                // read viewModel.saved
                LiveData<?> viewModelSaved = (viewModel != null) ? viewModel.getSaved() : null;

                updateLiveDataRegistration(9, viewModelSaved);

                // read viewModel.saved.getValue()
                viewModelSavedValue = ViewDataBinding.safeUnbox(
                        viewModelSaved != null ? (Boolean) viewModelSaved.getValue() : null);
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                // read viewModel.remainingTime
                LiveData<?> viewModelRemainingTime = (viewModel != null) ? viewModel.getRemainingTime() : null;

                updateLiveDataRegistration(10, viewModelRemainingTime);

                if (viewModelRemainingTime != null) {
                    // read viewModel.remainingTime.getValue()
                    viewModelRemainingTimeValue = (String) viewModelRemainingTime.getValue();
                }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                // read viewModel.placeholderVisible
                LiveData<?> viewModelPlaceholderVisible = (viewModel != null) ? viewModel.getPlaceholderVisible() : null;

                updateLiveDataRegistration(11, viewModelPlaceholderVisible);

                // read viewModel.placeholderVisible.getValue()
                viewModelPlaceholderVisibleValue = ViewDataBinding.safeUnbox(
                        viewModelPlaceholderVisible != null ? (Boolean) viewModelPlaceholderVisible.getValue() : null);
            }
        }
        // Each view is updated under the same mask its value was read under. A view is rewritten
        // only with a value just read; otherwise it would be reset to the null or false defaults
        // above.
        if ((dirtyFlags & 0x3010L) != 0) {
            ViewBindingsKt.bindText(this.dateView, viewModelDateValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            ViewBindingsKt.bindText(this.descriptionView, viewModelDescriptionValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            ViewBindingsKt.bindText(this.badgeView, viewModelStatusValue);
        }
        // Listeners are attached only on a full rebind, bit 0x2000, which the constructor sets
        // through invalidateAll. The listener objects are final, so each pass attaches the same
        // three.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.leftImage.setOnClickListener(this.mOnClickFirst);

            this.rootLayout.setOnClickListener(this.mOnClickSecond);

            this.rightImage.setOnClickListener(this.mOnClickThird);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            ViewBindingsKt.bindText(this.titleView, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            ViewBindingsKt.bindVisibility(this.infoLayout, viewModelProgressVisibleValue);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            ViewBindingsKt.bindVisibility(this.coverImage, viewModelPlaceholderVisibleValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            // The saved flag tints the right image, which is also the view whose click calls
            // onLibraryToggled.
            ViewBindingsKt.bindTintedDrawable(this.rightImage, viewModelSavedValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            ViewBindingsKt.bindText(this.captionView, viewModelAuthorValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            this.progressBar.setProgress(viewModelEpisodePercentage);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            ViewBindingsKt.bindVisibility(this.contentLayout, viewModelRuntimeVisibleValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // A null ThumbnailModel is passed on when the view model, its thumbnail LiveData or
            // that LiveData's value is null.
            ViewBindingsKt.bindThumbnailModel(this.thumbnailView, viewModelThumbnailValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            ViewBindingsKt.bindText(this.durationView, viewModelRemainingTimeValue);
        }
    }

}
