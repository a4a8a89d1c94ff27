/*
 * Binds the name, subtitle and thumbnail LiveData of a SearchResultProfileViewModel to a
 * UserThumbnailView and two text views, and routes root clicks to the view model. H turns LiveData
 * changes into bits in mDirtyFlags, and setViewModel adds the view-model bit. p reads and clears
 * the bits under a lock and updates only the views whose mask matches. The click listener is built
 * once and attached only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.n_2;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.documents.UserThumbnailModel;
import app.listeners.ClickListener;
import app.search.module.SearchResultProfileViewModel;

import com.solvirel.presentation.thumbnail.UserThumbnailView;

import component.TextView;

public class UserHeaderBinding extends UserCardBinding implements ClickListener.ClickCallback {
    /**
     * Built once in the constructor from this binding and the id 1, then reused each time bit 16
     * is handled in p.
     */
    private final View.OnClickListener mCallback5;

    // Dirty bits: 1 title, 2 subtitle, 4 user, 8 view model, 16 rebind everything.
    private long mDirtyFlags;

    private static final n_2.i_2 sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public UserHeaderBinding(DataBindingComponent e_2Var, View view) {
        this(e_2Var, view, n_2.F(e_2Var, view, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 counts. Bit 2 falls only in masks 26 and 31, so a subtitle change re-reads
     * the subtitle alone.
     */
    private boolean onChangeSubtitle(LiveData c_2, int i11) {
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

    private boolean onChangeUser(LiveData c_2, int i11) {
        if (i11 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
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
            // Bit 16 lies in every mask p tests (31, 28, 26, 25 and 16), so all three values are
            // re-read and the click listener is set again.
            this.mDirtyFlags = 16L;
        }
        L();
    }

    @Override
    protected boolean H(int i11, Object obj, int i12) {
        // Indices 0, 1 and 2 are the title, subtitle and user LiveData, the same indices given to
        // U in p; any other index reports no change.
        if (i11 == 0) {
            return onChangeTitle((LiveData) obj, i12);
        }
        if (i11 == 1) {
            return onChangeSubtitle((LiveData) obj, i12);
        }
        if (i11 != 2) {
            return false;
        }
        return onChangeUser((LiveData) obj, i12);
    }

    @Override
    public void setViewModel(SearchResultProfileViewModel searchResultProfileViewModel) {
        this.viewModel = searchResultProfileViewModel;
        synchronized (this) {
            // Bit 8 is in masks 25, 26 and 28 but not in 16, so a new view model refreshes all
            // three views without touching the listener.
            this.mDirtyFlags |= 8;
        }
        h(5);
        super.L();
    }

    @Override
    public final void onItemClicked(int i11, View view) {
        SearchResultProfileViewModel searchResultProfileViewModel = this.viewModel;
        // Clicks while no view model is set are ignored.
        if (searchResultProfileViewModel != null) {
            searchResultProfileViewModel.onProfileClicked();
        }
    }

    @Override
    protected void p() {
        long j11;
        synchronized (this) {
            // The change handlers set bits under the same lock, so flags raised during the updates
            // below are kept for the next pass.
            j11 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SearchResultProfileViewModel searchResultProfileViewModel = this.viewModel;
        UserThumbnailModel userThumbnailModel = null;
        String str;
        String str2;
        if ((31 & j11) != 0) {
            if ((j11 & 25) != 0) {
                LiveData title = searchResultProfileViewModel != null ? searchResultProfileViewModel.getName() : null;
                U(0, title);
                str2 = title != null ? (String) title.getValue() : null;
            } else {
                str2 = null;
            }
            if ((j11 & 26) != 0) {
                LiveData subtitle = searchResultProfileViewModel != null ? searchResultProfileViewModel.getSubtitle() : null;
                U(1, subtitle);
                str = subtitle != null ? (String) subtitle.getValue() : null;
            } else {
                str = null;
            }
            if ((j11 & 28) != 0) {
                LiveData user = searchResultProfileViewModel != null ? searchResultProfileViewModel.getUserThumbnail() : null;
                U(2, user);
                if (user != null) {
                    userThumbnailModel = (UserThumbnailModel) user.getValue();
                }
            }
        } else {
            str2 = null;
            str = null;
        }
        if ((j11 & 16) != 0) {
            this.root.setOnClickListener(this.mCallback5);
        }
        if ((j11 & 28) != 0) {
            ViewBindingsKt.bindUserThumbnailModel(this.userThumbnail, userThumbnailModel);
        }
        if ((j11 & 26) != 0) {
            this.nameText.setText(str);
        }
        if ((j11 & 25) != 0) {
            this.detailText.setText(str2);
        }
    }

    private UserHeaderBinding(DataBindingComponent e_2Var, View view, Object[] objArr) {
        super(e_2Var, view, 3, (ConstraintLayout) objArr[0], (UserThumbnailView) objArr[1], (TextView) objArr[3], (TextView) objArr[2]);
        // All bits start set; the C call below replaces them with 16 for the first pass.
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        this.userThumbnail.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        R(view);
        this.mCallback5 = new ClickListener(this, 1);
        C();
    }
}
