/*
 * Binds a catalog row to a GarteVoHeaderViewModel, whose LiveData of
 * GarteVoModuleNextDocumentInSeriesModel drives every view. setViewModel and LiveData changes only
 * set bits in dirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock, rereads the LiveData, re-registers its observer on slot 0 and pushes visibility,
 * label, button, texts, thumbnails and the episode cell through ViewBindingsKt. Two click
 * listeners built in the constructor carry ids 1 and 2, which onItemClicked maps to
 * handleDocumentAction and triggerUpsellTextClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel2;
import app.documents.ThumbnailModel;
import app.gartevo.GarteVoHeaderViewModel;
import app.listeners.ClickListener;
import app.ui.model.GarteVoModuleNextDocumentInSeriesModel;

import bindingadapters.TextClickBinder;

import com.solvirel.app.ui.PodcastEpisodeListUiItem;
import com.solvirel.presentation.modules.document_list_item.CatalogLabel;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.Button;
import component.TextView;

public class CatalogItemBindingImpl extends CatalogItemBinding2 implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_INCLUDES;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @NonNull
    private final View.OnClickListener titleClickListener;
    @NonNull
    private final View.OnClickListener buttonClickListener;
    // dirty bits: 0x1 data, 0x2 view model, 0x4 listeners
    private long dirtyFlags = -1L;

    static {
        // Both are null because this layout includes no other binding layouts.
        INCLUDES = null;
        SPARSE_INCLUDES = null;
    }

    public CatalogItemBindingImpl(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // Seven slots are mapped: index 0 is the root ConstraintLayout, and 1 to 6 are the child
        // views that the private constructor casts.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, SPARSE_INCLUDES));
    }

    private CatalogItemBindingImpl(final DataBindingComponent bindingComponent,
                                   final View root,
                                   final Object[] bindings) {
        // A localFieldCount of 1 reserves the single observable slot 0, which executeBindings uses
        // for the view model's LiveData; the casts assume index 1 subtitle, 2 thumbnail, 3 label,
        // 4 episode, 5 button and 6 duration.
        super(bindingComponent, root, 1,
                (CatalogLabel) bindings[3],
                (Button) bindings[5],
                (TextView) bindings[1],
                (ThumbnailView) bindings[2],
                (TextView) bindings[6],
                (PodcastEpisodeListUiItem) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags these views carried from the layout, after which setRootTag marks the
        // root as belonging to this binding.
        rootLayout.setTag(null);
        label.setTag(null);
        button.setTag(null);
        subtitle.setTag(null);
        thumbnail.setTag(null);
        duration.setTag(null);
        episode.setTag(null);
        setRootTag(root);
        // listeners
        titleClickListener = new ClickListener(this, 2);
        // Id 1 is the button's handler, and the id 2 listener above is attached to the duration
        // text; both are created once and reused on every rebind.
        buttonClickListener = new ClickListener(this, 1);
        // Requests a first binding pass, so the views are populated even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit awaits executeBindings; because the field starts at -1, a
            // fresh binding always reports pending work.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only the listener bit is set; 0x4 still falls inside the
            // 0x7 mask used in executeBindings, so one pass rebinds the data views and also
            // reattaches the button listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeData((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(
            LiveData<app.ui.model.GarteVoModuleNextDocumentInSeriesModel> data,
            int fieldId) {
        // fieldId 0 means the LiveData value itself changed; this sets bit 0x1 and returns true so
        // that a rebind is scheduled, and any other id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GarteVoHeaderViewModel viewModel) {
        // The field is written outside the lock and bit 0x2 is set inside it;
        // notifyPropertyChanged(5) then tells observers of this binding that the variable changed.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one this layout accepts; any other id returns false, so a
        // caller can detect an unsupported variable.
        if (5 == variableId) {
            setViewModel((GarteVoHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final GarteVoHeaderViewModel viewModel = this.viewModel;
        // Any of the three bits forces the full data pass: a LiveData update (0x1), a new view
        // model (0x2) or invalidateAll (0x4) each leave this mask nonzero.
        long dataDirtyFlags = 0x7L & dirtyFlags;
        GarteVoModuleNextDocumentInSeriesModel dataGetValue = null;
        boolean dataVisible = false;
        CatalogLabel2 dataLabel = null;
        java.lang.Integer dataDrawableStartRes = null;
        ThumbnailModel dataThumbnail = null;
        java.lang.String dataButtonText = null;
        boolean dataPodcastInfoClickable = false;
        boolean dataPodcastEpisodeVisible = false;
        java.lang.CharSequence dataPodcastInfo = null;
        java.lang.String dataSubtitle = null;

        if (dataDirtyFlags != 0) {
            LiveData<GarteVoModuleNextDocumentInSeriesModel> data = null;
            if (viewModel != null) {
                // read viewModel.data
                data = viewModel.getDateState();
            }
            // Re-registering slot 0 on every pass moves the observer to the current view model's
            // LiveData, or drops it when data is null.
            updateLiveDataRegistration(0, data);

            if (data != null) {
                // read viewModel.data.getValue()
                dataGetValue = data.getValue();
            }
            // With no model every value keeps its default, so the row is bound with false
            // visibility flags and null label, texts, thumbnail and CTA drawable.
            if (dataGetValue != null) {
                dataVisible = dataGetValue.isVisible();
                dataLabel = dataGetValue.getCatalogLabel();
                dataDrawableStartRes = dataGetValue.getCtaDrawable();
                dataThumbnail = dataGetValue.getThumbnailModel();
                dataButtonText = dataGetValue.getCtaButtonText();
                dataPodcastInfoClickable = dataGetValue.isPlusPlanInfoTextClickable();
                dataPodcastEpisodeVisible = dataGetValue.isPodcastEpisodeCellVisible();
                dataPodcastInfo = dataGetValue.getPlusPlanInfoText();
                dataSubtitle = dataGetValue.getPrimaryText();
            }
        }
        if (dataDirtyFlags != 0) {
            // The same thumbnail model feeds both the thumbnail view and the episode cell, and the
            // episode cell also receives the whole model, which may be null.
            ViewBindingsKt.bindVisibility(this.rootLayout, dataVisible);
            ViewBindingsKt.bindLabel(this.label, dataLabel);
            ViewBindingsKt.bindButton(this.button, dataDrawableStartRes, dataButtonText);
            ViewBindingsKt.bindText(this.subtitle, dataSubtitle);
            ViewBindingsKt.bindVisibleThumbnailModel(this.thumbnail, dataThumbnail);
            ViewBindingsKt.bindText(this.duration, dataPodcastInfo);
            // The duration text takes clicks only when the model marks the podcast info clickable.
            // Its click goes to triggerUpsellTextClick.
            TextClickBinder.bind(this.duration, titleClickListener, dataPodcastInfoClickable);
            ViewBindingsKt.bindPodcastThumbnail(this.episode, dataThumbnail);
            ViewBindingsKt.bindVisibility(this.episode, dataPodcastEpisodeVisible);
            ViewBindingsKt.bindPodcastEpisode(this.episode, dataGetValue);
        }
        // The button listener does not depend on the model, so it is reattached only when
        // invalidateAll (or the initial -1) set bit 0x4, not on ordinary data updates.
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(buttonClickListener);
        }
    }

    @Override
    public final void onItemClicked(int sourceId, android.view.View callbackArg_0) {
        // Each case reads the field once and does nothing while no view model is set; the clicked
        // view argument is not used.
        switch(sourceId) {
            case 1: {
                GarteVoHeaderViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.handleDocumentAction();
                }
                break;
            }
            case 2: {
                GarteVoHeaderViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.triggerUpsellTextClick();
                }
                break;
            }
        }
    }

}
