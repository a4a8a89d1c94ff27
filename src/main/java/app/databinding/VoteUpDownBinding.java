/*
 * Data binding that drives three included layouts and a vote view from a GarteVoHeaderViewModel.
 * setListener stores the view model and raises dirty bit 0x20; C raises 0x40 and invalidates the
 * included bindings; H turns change events from the two observed LiveData into bits 0x1 and 0x8. p
 * reads and clears the bits under the lock, fetches only the LiveData whose bits are set, and
 * pushes the view model, visibilities, header text and vote into the views before executing the
 * included bindings. Every read and write of the flags synchronizes on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.solvirel.presentation.document.VoteUpDownView;

import app.adapter.ViewBindingsKt;
import app.gartevo.GarteVoHeaderViewModel;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import app.ui.model.GarteVoModuleUserReviewModel;
import app.ui.model.GarteVoModuleUserVoteModel;
import app.ui.model.SwipeDirectionB;

/**
 * Data binding for the end-of-reading header: three included layouts plus voteView, driven by an
 * GarteVoHeaderViewModel.
 */
public class VoteUpDownBinding extends VoteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots in total: slot 0 is the root, and its three includes go to slots 2, 3 and 4
        // with the layouts listed in the same order.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0,
                new String[]{"include_end_of_reading_current_document", "include_end_of_reading_user_review", "include_end_of_reading_next_document"},
                new int[]{2, 3, 4},
                new int[]{ResTypeD.resourceLayoutGarteVoCurrentDocument, ResTypeD.resourceLayoutGarteVoUserReview, ResTypeD.resourceLayoutGarteVoNextDocument});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resourceLowerQ5, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public VoteUpDownBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    // Dirty bits: 0x1 vote data, 0x2 document binding, 0x4 rating binding, 0x8 author data,
    // 0x10 review binding, 0x20 view model, 0x40 full invalidation.
    private long mDirtyFlags = -1;
    private VoteUpDownBinding(@NonNull DataBindingComponent bindingComponent,
                              @NonNull View root, @NonNull Object[] bindings) {
        // The observed field count 5 matches local field ids 0 to 4 handled in H.
        super(bindingComponent, root, 5
                , (DocumentListItemBinding3) bindings[2], (View) bindings[5], (CatalogItemBinding2) bindings[4], (RatingReviewBinding) bindings[3], (VoteUpDownView) bindings[1]);
        // The included bindings are registered as contained after super has set their fields;
        // setLifecycleOwner below also forwards the owner to each of them.
        setContainedBinding(contentBinding);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setContainedBinding(footerBinding);
        setContainedBinding(actionBinding);
        voteView.setTag(null);
        R(root);
        C();
    }

    /**
     * Only bit 0x20 is raised here, and every mask that p tests includes 0x20, so a new view model
     * re-reads both LiveData and rebinds the included layouts.
     */
    @Override
    public void setListener(@Nullable GarteVoHeaderViewModel ViewModel) {
        this.listener = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        h(5);
        super.L();
    }

    /**
     * True if any dirty bit is set here or any included binding still has pending bindings; the
     * lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean A() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (actionBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 0x40 is part of every mask in p, so the next pass runs every branch; each included binding
     * is also invalidated.
     */
    @Override
    public void C() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        contentBinding.invalidateAll();
        actionBinding.invalidateAll();
        footerBinding.invalidateAll();
        L();
    }

    /**
     * Local field 0 is the vote LiveData and 3 the subtitle LiveData, both registered in p; ids 1,
     * 2 and 4 are cast to the included binding types. Any other id returns false.
     */
    @Override
    protected boolean H(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVoteData((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onChangeDocumentState((DocumentListItemBinding3) object, fieldId);
            case 2:
                return onChangeRatingData((RatingReviewBinding) object, fieldId);
            case 3:
                return onChangeAuthorData((androidx.lifecycle.LiveData) object, fieldId);
            case 4:
                return onChangeReviewData((CatalogItemBinding2) object, fieldId);
        }
        return false;
    }

    /**
     * Each onChange handler reacts only to fieldId 0, setting its own bit and returning true; any
     * other field id is ignored.
     */
    private boolean onChangeDocumentState(DocumentListItemBinding3 DocumentState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAuthorData(androidx.lifecycle.LiveData AuthorData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVoteData(androidx.lifecycle.LiveData VoteData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReviewData(CatalogItemBinding2 ReviewData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRatingData(RatingReviewBinding RatingData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
        actionBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void p() {
        // Snapshotting and clearing under the lock means a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String voteHeader = null;
        androidx.lifecycle.LiveData voteData = null;
        boolean voteIsVisible = false;
        androidx.lifecycle.LiveData authorData = null;
        boolean isVisible1 = false;
        SwipeDirectionB vote = null;

        GarteVoHeaderViewModel viewModel = this.listener;

        // 0x69 is 0x40 | 0x20 | 0x8 | 0x1: full invalidation, a new view model, or a change in
        // either LiveData means data must be read again.
        if ((dirtyFlags & 0x69L) != 0) {


            // 0x61 covers full, view model and vote data. For example, a vote LiveData change sets
            // only 0x1, so this branch runs but the subtitle branch (0x68) does not.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    voteData = viewModel.getDurationState();
                }
                // The registration for slot 0 is refreshed with whichever LiveData the current
                // view model gives, or null when there is no view model.
                updateLiveDataRegistration(0, voteData);


                if (voteData != null) {
                    // A LiveData without a value leaves voteIsVisible false and vote and
                    // voteHeader null, and those defaults are still pushed to voteView below.
                    GarteVoModuleUserVoteModel androidXLifecycleLiveDataValue = (GarteVoModuleUserVoteModel) voteData.getValue();

                    if (androidXLifecycleLiveDataValue != null) {
                        voteIsVisible = androidXLifecycleLiveDataValue.isVisible();
                        vote = androidXLifecycleLiveDataValue.getVote();
                        voteHeader = androidXLifecycleLiveDataValue.getHeaderText();
                    }
                }


            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    authorData = viewModel.getSubtitleState();
                }
                // Slot 3 tracks the subtitle LiveData, so its changes reach onChangeAuthorData and
                // set bit 0x8.
                updateLiveDataRegistration(3, authorData);


                if (authorData != null) {
                    GarteVoModuleUserReviewModel androidXLifecycleLiveDataValue = (GarteVoModuleUserReviewModel) authorData.getValue();

                    if (androidXLifecycleLiveDataValue != null) {
                        isVisible1 = androidXLifecycleLiveDataValue.isVisible();
                    }
                }


            }
        }
        // The included bindings get the view model only when it or everything changed (0x60), not
        // on LiveData updates alone.
        if ((dirtyFlags & 0x60L) != 0) {
            this.contentBinding.setItem(viewModel);
            this.footerBinding.setViewModel(viewModel);
            this.actionBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // isVisible1 comes from the subtitle model and stays false if the view model, the
            // LiveData or its value is null.
            ViewBindingsKt.bindVisibility(this.actionBinding.getRoot(), isVisible1);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            ViewBindingsKt.bindVisibility(this.voteView, voteIsVisible);
            this.voteView.setHeaderText(voteHeader);
            ViewBindingsKt.bindVote(this.voteView, vote);
        }
        // The included bindings are executed on every pass, after this binding's own setters.
        executeBindingsOn(contentBinding);
        executeBindingsOn(actionBinding);
        executeBindingsOn(footerBinding);
    }
}
