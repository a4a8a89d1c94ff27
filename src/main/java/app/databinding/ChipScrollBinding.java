/*
 * Binds a title and a list of chips to a ThemaCarouselViewModel, updating only the views whose
 * inputs changed. Changes to the title and chip LiveData arrive through H and set bits in
 * mDirtyFlags, and setViewModel sets the view-model bit. p reads and clears the bits under a lock,
 * then pushes values into chipTitle and chipScroll. Chip clicks go through one cached
 * ChipClickListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.n_2;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.browse.ThemaCarouselViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

import component.ChipScrollView;
import component.TextView;

import java.util.List;

public class ChipScrollBinding extends ChipListBinding {

    private static final n_2.i_2 sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 1 title, 2 chips, 4 view model, 8 rebind everything.
    private long mDirtyFlags;
    /**
     * Created on first need in p and reused after that; withViewModel points it at the new view
     * model instead of allocating another listener.
     */
    private ChipClickListener mListener;

    private final ConstraintLayout mboundView0;

    public static class ChipClickListener implements ChipScrollView.OnChipClickListener {
        private ThemaCarouselViewModel value;

        @Override
        public void onChipClick(String str, int i11) {
            this.value.onChipClicked(str, i11);
        }

        public ChipClickListener withViewModel(ThemaCarouselViewModel themaCarouselViewModel) {
            this.value = themaCarouselViewModel;
            // Returns null for a null view model, so the caller can pass the result straight to
            // setOnChipClickListener.
            return themaCarouselViewModel == null ? null : this;
        }
    }

    public ChipScrollBinding(DataBindingComponent e_2Var, View view) {
        this(e_2Var, view, n_2.F(e_2Var, view, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 counts as a change; any other id returns false and leaves the flags alone.
     */
    private boolean onChangeList(LiveData c_2, int i11) {
        if (i11 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeTitle(LiveData c_2, int i11) {
        if (i11 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean A() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void C() {
        synchronized (this) {
            // Bit 8 lies in every mask p tests (15, 14, 13 and 12), so the next pass refreshes the
            // title, the chips and the listener.
            this.mDirtyFlags = 8L;
        }
        L();
    }

    @Override
    protected boolean H(int i11, Object obj, int i12) {
        // Index 0 is the title LiveData and index 1 the chip list, matching the indices given to U
        // in p; any other index reports no change.
        if (i11 == 0) {
            return onChangeTitle((LiveData) obj, i12);
        }
        if (i11 != 1) {
            return false;
        }
        return onChangeList((LiveData) obj, i12);
    }

    @Override
    public void setViewModel(ThemaCarouselViewModel themaCarouselViewModel) {
        this.mViewModel = themaCarouselViewModel;
        synchronized (this) {
            // Bit 4 lies in masks 12, 13 and 14, so a new view model rebuilds the listener and
            // re-reads both LiveData values.
            this.mDirtyFlags |= 4;
        }
        h(5);
        super.L();
    }

    @Override
    protected void p() {
        long j11;
        synchronized (this) {
            // The change handlers set bits under the same lock, so a change flagged while the
            // views below are updating is kept for the next pass.
            j11 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ThemaCarouselViewModel themaCarouselViewModel = this.mViewModel;
        List list = null;
        ChipClickListener chipClickListener;
        String str;
        if ((15 & j11) != 0) {
            // Example: if only the chips changed, j11 is 2. Then 2 & 12 and 2 & 13 are both 0, so
            // the listener and title are left alone, and only 2 & 14 rebinds the chips.
            if ((j11 & 12) != 0 && themaCarouselViewModel != null) {
                ChipClickListener listener = this.mListener;
                if (listener == null) {
                    listener = new ChipClickListener();
                    this.mListener = listener;
                }
                chipClickListener = listener.withViewModel(themaCarouselViewModel);
            } else {
                chipClickListener = null;
            }
            if ((13 & j11) != 0) {
                LiveData title = themaCarouselViewModel != null ? themaCarouselViewModel.getTitle() : null;
                U(0, title);
                str = title != null ? (String) title.getValue() : null;
            } else {
                str = null;
            }
            if ((14 & j11) != 0) {
                LiveData chips = themaCarouselViewModel != null ? themaCarouselViewModel.getChips() : null;
                U(1, chips);
                if (chips != null) {
                    list = (List) chips.getValue();
                }
            }
        } else {
            chipClickListener = null;
            str = null;
        }
        if ((14 & j11) != 0) {
            ViewBindingsKt.bindChips(this.chipScroll, list);
        }
        if ((12 & j11) != 0) {
            this.chipScroll.setOnChipClickListener(chipClickListener);
        }
        if ((j11 & 13) != 0) {
            TextViewBindingAdapter.setText(this.chipTitle, str);
        }
    }

    private ChipScrollBinding(DataBindingComponent e_2Var, View view, Object[] objArr) {
        super(e_2Var, view, 2, (ChipScrollView) objArr[2], (TextView) objArr[1]);
        // All bits start set; the C call below then replaces them with the single bit 8.
        this.mDirtyFlags = -1L;
        this.chipScroll.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.chipTitle.setTag(null);
        R(view);
        C();
    }
}
