/*
 * Shows the overview LiveData of a SearchOverviewResult as formatted text in the fifth of the five
 * text views declared by FiveTextViewsBinding. The other four views are located by ID only and
 * receive no data here. Dirty bits are 0x1 for the overview LiveData, 0x2 for a new model and 0x4
 * for a full rebind. Any of them makes p re-read the overview, format it with a string resource
 * and set the result.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.resources.ResourceIds;
import app.resources.ResourceStrings;
import app.search.module.SearchOverviewResult;

import component.TextView;

public class StatusTextBinding extends FiveTextViewsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps four view IDs to slots 2 to 5 of the bindings array, so mapBindings can place those
   * views; slots 0 and 1 hold the root and the fifth text view.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResourceIds.statusFourthText, 2);
    sViewsWithIds.put(ResourceIds.statusFirstText, 3);
    sViewsWithIds.put(ResourceIds.statusSecondText, 4);
    sViewsWithIds.put(ResourceIds.statusThirdText, 5);
  }
  // views
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;
  public StatusTextBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: 0 is the root, 1 the fifth text, and 2 to 5 the ID-mapped status texts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private StatusTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to the superclass in the order 3, 4, 5, 2, 1, that is first, second, third, fourth
    // and then fifth text.
    super(bindingComponent, root, 1
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Only the root and the fifth text have their tags cleared; the ID-mapped views are left as
    // found.
    this.rootLayout.setTag(null);
    this.mFifthText.setTag(null);
    R(root);
    C();
  }

  /**
   * fieldId 0 alone sets bit 0x1; other ids return false.
   */
  private boolean onChangeViewModelLiveData(LiveData ViewModelLiveData, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean A() {
    synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public void C() {
    synchronized(this) {
          // 0x4 is inside the single mask 0x7 used in p, so assigning it still forces a full pass.
          this.mDirtyFlags = 0x4L;
      }
      L();
  }

  @Override
  protected boolean H(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the overview LiveData registered in p.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLiveData((LiveData) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(SearchOverviewResult ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Sets 0x2, so p re-reads the overview from the new model and re-registers its LiveData.
      this.mDirtyFlags |= 0x2L;
    }
    h(5);
    super.L();
  }

  @Override
  protected void p() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock keeps changes flagged during the pass for the next one.
      mDirtyFlags = 0;
    }
        String viewModelOverviewFormatted = null;
        java.lang.String viewModelOverviewGetValue = null;
        LiveData viewModelOverview = null;
        SearchOverviewResult viewModel = mViewModel;

        // Example: an overview change sets 0x1, and 0x1 & 0x7 is nonzero, so the whole block runs.
        // getString is called even when the model, LiveData or value is null, with null as the
        // format argument.
        if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.overview
                        viewModelOverview = viewModel.getOverview();
                    }
                    // Registered even when null, so replacing the model with null drops the old
                    // overview registration.
                    updateLiveDataRegistration(0, viewModelOverview);


                    if (viewModelOverview != null) {
                        // read viewModel.overview.getValue()
                        viewModelOverviewGetValue = (java.lang.String) viewModelOverview.getValue();
                    }


                    // format the overview value with the status text string resource
                    viewModelOverviewFormatted = mFifthText.getResources().getString(ResourceStrings.statusTextFormat, viewModelOverviewGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mFifthText, viewModelOverviewFormatted);
        }
  }
}
