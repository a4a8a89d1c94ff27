/*
 * Concrete data binding that pushes four LiveData values of a CarouselModuleViewModel into the
 * carousel views and forwards item clicks back to that model. One 64-bit dirty mask records what
 * changed. Bits 0x1 to 0x8 stand for the loading, title, subtitle and items LiveData, 0x10 for a
 * new view model, and 0x20 for the full rebind requested by C. Change handlers and setViewModel
 * only set bits. p takes and clears the mask under the object's lock, then re-reads and rebinds
 * only the groups whose bits are set. Every access to the mask is synchronized on this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.listeners.CategorySelectListener;
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;

import app.adapter.ViewBindingsKt;
import app.modules.viewmodel.CarouselModuleViewModel;

import component.TextView;

import java.util.List;

public class CategoriesCarouselBindingImpl extends CategoriesCarouselBinding2 implements CategorySelectListener.CategoryCallback {
  /**
   * With no include table and no ID table, mapBindings gets nothing beyond the root with which to
   * fill its five slots.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final ConstraintLayout rootLayout;
  // listeners
  private final CategoriesCarouselView.OnItemClickListener itemClickListener;

  /**
   * Starts with all bits set; the constructor's call to C replaces this with 0x20 before this
   * class reads the mask in p.
   */
  private long mDirtyFlags = -1L;
  public CategoriesCarouselBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Five slots: index 0 is the root layout, and 1 to 4 are the subtitle, title, carousel and
    // progress-bar views, in the order the private constructor unpacks them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private CategoriesCarouselBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 4 is the local field count and matches the four LiveData ids, 0 to 3, used in H and p.
    super(bindingComponent, root, 4
        , (CategoriesCarouselView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (ProgressBar) bindings[4]
        );
    this.carousel.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar.setTag(null);
    R(root);
    // listeners
    this.itemClickListener = new CategorySelectListener(this, 1);
    // C sets the mask to 0x20, and that bit is in every group mask in p. The first pass therefore
    // binds all four groups and attaches the click listener.
    C();
  }

  /**
   * Sets bit 0x1 and returns true only for fieldId 0; any other field id returns false and leaves
   * the mask untouched. The three handlers below follow the same pattern for bits 0x2, 0x4 and
   * 0x8.
   */
  private boolean onChangeViewModelLoading(LiveData ViewModelLoading, int fieldId) {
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

  private boolean onChangeViewModelTitle(LiveData ViewModelTitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelSubtitle(LiveData ViewModelSubtitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeViewModelCarouselItems(LiveData ViewModelCarouselItems, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean A() {
    synchronized(this) {
          // Reports pending work: true while any dirty bit is still set, including the initial or
          // full-rebind bit.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public void C() {
    synchronized(this) {
          // This assigns rather than ORs, so pending bits are dropped. Nothing is lost, because
          // 0x20 is part of every mask tested in p and all groups run anyway.
          this.mDirtyFlags = 0x20L;
      }
      L();
  }

  @Override
  protected boolean H(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id passed to updateLiveDataRegistration in p: 0 loading, 1 title, 2
    // subtitle, 3 items. Unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLoading((LiveData) object, fieldId);
      case 1 :
        return onChangeViewModelTitle((LiveData) object, fieldId);
      case 2 :
        return onChangeViewModelSubtitle((LiveData) object, fieldId);
      case 3 :
        return onChangeViewModelCarouselItems((LiveData) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(CarouselModuleViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x10 falls inside all four group masks in p, so a new model re-reads loading, title,
      // subtitle and items and re-registers each of those LiveData.
      this.mDirtyFlags |= 0x10L;
    }
    h(5);
    super.L();
  }

  @Override
  protected void p() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change flagged during the pass sets fresh bits for
      // the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        LiveData viewModelItems = null;
        java.lang.String viewModelTitleGetValue = null;
        LiveData viewModelLoading = null;
        LiveData viewModelSubtitle = null;
        List viewModelItemsGetValue = null;
        java.lang.String viewModelSubtitleGetValue = null;
        LiveData viewModelTitle = null;
        CarouselModuleViewModel viewModel = this.viewModel;
        boolean viewModelLoadingGetValue = false;

        // 0x3f is the union of all six bits; when none is set, no LiveData is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a title change sets 0x2. 0x2 & 0x31 is 0, so loading is skipped, while 0x2
            // & 0x32 is nonzero and the title group runs alone.
            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel != null ? viewModel.getEnabled() : null
                    viewModelLoading = ((viewModel) != null) ? viewModel.getEnabled() : null;
                // The id 0 used here ties later changes of this LiveData to case 0 in H. With no
                // model, null is registered. safeUnbox then turns a null model, LiveData or value
                // into false for the progress bar.
                updateLiveDataRegistration(0, viewModelLoading);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? (java.lang.Boolean) viewModelLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel != null ? viewModel.getTitle() : null
                    viewModelTitle = ((viewModel) != null) ? viewModel.getTitle() : null;
                updateLiveDataRegistration(1, viewModelTitle);


                        // When the LiveData is null the title value stays null, and setText
                        // receives null.
                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleGetValue = (java.lang.String) viewModelTitle.getValue();
                        }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel != null ? viewModel.getSubtitle() : null
                    viewModelSubtitle = ((viewModel) != null) ? viewModel.getSubtitle() : null;
                updateLiveDataRegistration(2, viewModelSubtitle);


                        if (viewModelSubtitle != null) {
                            // read viewModel.subtitle.getValue()
                            viewModelSubtitleGetValue = (java.lang.String) viewModelSubtitle.getValue();
                        }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel != null ? viewModel.getItems() : null
                    viewModelItems = ((viewModel) != null) ? viewModel.getItems() : null;
                updateLiveDataRegistration(3, viewModelItems);


                        // Items stay null when the model or its LiveData is null, and
                        // bindCategories is then called with null.
                        if (viewModelItems != null) {
                            // read viewModel.items.getValue()
                            viewModelItemsGetValue = (List) viewModelItems.getValue();
                        }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindingsKt.bindCategories(this.carousel, viewModelItemsGetValue);
        }
        // The listener is attached only on the full-rebind bit. It does not need re-attaching on
        // model changes, because onCategorySelected reads this.viewModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.carousel.setOnItemClickListener(this.itemClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleGetValue);
        }
        // Uses the same 0x31 mask as the read above, so the progress bar is touched only when the
        // loading value was re-read.
        if ((dirtyFlags & 0x31L) != 0) {
            ViewBindingsKt.bindVisibility(this.progressBar, viewModelLoadingGetValue);
        }
  }
    // callback impls
    @Override
    public final void onCategorySelected(int sourceId , int callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CarouselModuleViewModel viewModel = this.viewModel;



        // Clicks before setViewModel, or after the model is set to null, are dropped. Otherwise
        // the item argument goes to onItemClicked, and sourceId is not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClicked(callbackArg_0);
        }
    }
}
