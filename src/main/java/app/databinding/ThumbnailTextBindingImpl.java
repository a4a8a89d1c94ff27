/*
 * Binds an IssueListItem to a thumbnail, a title and a subtitle inside a LinearLayout container,
 * and routes container clicks to the item's onClick function. The item exposes plain getters
 * rather than observables, so nothing is observed: setViewModel sets a dirty bit and requests a
 * rebind, and executeBindings copies the three values to the views. The container click listener
 * is created once and attached only on a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapter.ViewBindingsKt;
import app.browse.IssueListViewModel;
import app.documents.ThumbnailModel;
import app.listeners.ClickListener;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ThumbnailTextBindingImpl extends ThumbnailTextBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_INCLUDES;

    // views
    @NonNull
    private final LinearLayout container;
    // listeners
    @NonNull
    private final View.OnClickListener clickListener;
    // dirty bits: 0x1 view model, 0x2 listeners
    private long dirtyFlags = -1L;

    static {
        INCLUDES = null;
        SPARSE_INCLUDES = null;
    }

    public ThumbnailTextBindingImpl(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_INCLUDES));
    }

    private ThumbnailTextBindingImpl(final DataBindingComponent bindingComponent,
                                     final View root,
                                     final Object[] bindings) {
        // A localFieldCount of 0 leaves no observable slots, which is why onFieldChange always
        // returns false; note that the title comes from index 3 and the subtitle from index 2.
        super(bindingComponent, root, 0,
                (ThumbnailView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        thumbnail.setTag(null);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // Requests the first pass so the click listener is attached and the views are bound even
        // before setViewModel is called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while either bit is set; because the field starts at -1, a new binding
            // always reports pending work.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set, but it lies inside the 0x3 mask, so a full invalidate rebinds both
            // the texts and the click listener.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so no field change can arrive here.
        return false;
    }

    @Override
    public void setViewModel(@Nullable IssueListViewModel.IssueListItem viewModel) {
        // Sets bit 0x1, and notifyPropertyChanged(4) reports the variable id this layout uses.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the only variable accepted; any other id returns false.
        if (4 == variableId) {
            setViewModel((IssueListViewModel.IssueListItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final IssueListViewModel.IssueListItem viewModel = this.viewModel;
        long viewModelDirtyFlags = 0x3L & dirtyFlags;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelSubtitleGetValue = null;
        ThumbnailModel viewModelThumbnailModelGetValue = null;

        // With a null view model this block is skipped, so the views below are cleared rather than
        // left showing the previous item; for example, setViewModel(null) sets 0x1, the mask is
        // nonzero, and the thumbnail and both texts receive null.
        if (viewModelDirtyFlags != 0 && viewModel != null) {
            // read viewModel.title
            viewModelTitleGetValue = viewModel.getTitle();
            // read viewModel.thumbnailModel
            viewModelThumbnailModelGetValue = viewModel.getThumbnailModel();
            // read viewModel.subtitle
            viewModelSubtitleGetValue = viewModel.getSubtitle();
        }
        if (viewModelDirtyFlags != 0) {
            ViewBindingsKt.bindThumbnailModel(this.thumbnail, viewModelThumbnailModelGetValue);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only while 0x2 is set; the handler reads the current view model at click
            // time, so it need not be reattached after setViewModel.
            this.container.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClicked(int sourceId, android.view.View callbackArg_0) {
        // sourceId is ignored because the single listener uses id 1; nothing happens when the view
        // model or its onClick function is null, and otherwise the function is invoked with no
        // arguments.
        IssueListViewModel.IssueListItem viewModel = this.viewModel;
        if (viewModel != null) {
            Function0<Unit> viewModel_onClickInvoke = viewModel.getOnClick();
            if (viewModel_onClickInvoke != null) {
                viewModel_onClickInvoke.invoke();
            }
        }
    }

}
