/*
 * Binds a catalog item row to a HeroViewModel: an access-level label model, a title and a
 * subtitle, each read from its own LiveData. Changes are tracked as bits in mDirtyFlags. Emissions
 * from local fields 0, 1 and 2 set bits 1, 2 and 4, setting the view model sets 8, and
 * invalidateAll sets 16. executeBindings takes and clears the flags, re-registers observers on the
 * current view model's LiveData and pushes only the values whose bits were dirty into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel2;
import app.browse.HeroViewModel;
import app.resources.ResourceIds;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solvirel.presentation.modules.document_list_item.CatalogLabel;

import component.SolvirelImageView;
import component.TextView;

public class CatalogLabelItemBinding extends CatalogItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the catalogImage id to slot 4 of the array that mapBindings fills, so that view is
     * located by its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.catalogImage, 4);
    }

    public CatalogLabelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 5 views of the layout into an array indexed 0 to 4; the private
        // constructor reads slot 0 as the root LinearLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CatalogLabelItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3, (CatalogLabel) bindings[1], (TextView) bindings[3], (SolvirelImageView) bindings[4], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        // Clears the view tags that mapBindings used to locate these views.
        this.label.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mRootLayout = linearLayout;
        linearLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.publisherName.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with 16, so the first executeBindings reads every value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is a bit no single change sets, and every mask in executeBindings includes it, so
            // all three values are rebound.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 access level, 1 title, 2
        // subtitle. Any other id reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                return onChangeSubtitle((LiveData) object, fieldId);
            }
            return onChangeTitle((LiveData) object, fieldId);
        }
        return onChangeImageModel((LiveData) object, fieldId);
    }

    private boolean onChangeImageModel(LiveData liveData, int n) {
        // Only fieldId 0 marks the row dirty; any other id is ignored and false is returned.
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeTitle(LiveData liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeSubtitle(LiveData liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable HeroViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        // 5 is the same variable id that setVariable accepts; bit 8 makes the next pass rebind all
        // three values from the new model.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((HeroViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        CatalogLabel2 labelModel;
        String title;
        String subtitle;
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and reset under the lock, so a change arriving while the views
            // update sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HeroViewModel viewModel = this.viewModel;
        LiveData accessLevel;
        LiveData titleData;
        LiveData subtitleData;
        if ((dirtyFlags & 31) != 0) {
            // 25 is 16 + 8 + 1, so the label is refetched on invalidate, a new view model or an
            // access-level emission; 26 and 28 add bit 2 for the title and bit 4 for the subtitle
            // instead. E.g. a title emission alone leaves the flags at 2, so only the 26 checks
            // pass and only publisherName changes.
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    accessLevel = viewModel.getAccessLevel();
                } else {
                    accessLevel = null;
                }
                // Registers the current LiveData, or null when there is no view model, in slot 0,
                // so later emissions come back through onFieldChange.
                updateLiveDataRegistration(0, accessLevel);
                if (accessLevel != null) {
                    labelModel = (CatalogLabel2) accessLevel.getValue();
                } else {
                    labelModel = null;
                }
            } else {
                labelModel = null;
            }
            if ((dirtyFlags & 26) != 0) {
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(1, titleData);
                if (titleData != null) {
                    title = (String) titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 28) != 0) {
                if (viewModel != null) {
                    subtitleData = viewModel.getSubtitle();
                } else {
                    subtitleData = null;
                }
                updateLiveDataRegistration(2, subtitleData);
                if (subtitleData != null) {
                    subtitle = (String) subtitleData.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
        } else {
            labelModel = null;
            subtitle = null;
            title = null;
        }
        if ((25L & dirtyFlags) != 0) {
            ViewBindingsKt.bindLabel(this.label, labelModel);
        }
        if ((28L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 26) != 0) {
            // The title LiveData feeds publisherName.
            TextViewBindingAdapter.setText(this.publisherName, title);
        }
    }
}
