/*
 * Binds one CarouselDocument to the detail views inherited from DocumentHeaderBinding2 and turns
 * thumbnail and save-icon clicks into calls of the document's own callback functions. Plain getter
 * values are re-read only when the model is replaced or a full rebind is requested: title, reading
 * time, author, uploader, rating, header type and thumbnail model. The saved state is a LiveData
 * observed as local field 0, so it can refresh the save-icon tint by itself. Dirty bits are 0x1
 * for that LiveData, 0x2 for a new model and 0x4 for a full rebind, and p consumes them under the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.listeners.ClickListener;
import app.listeners.ThumbnailClickListener;
import com.solvirel.app.ui.UploadedByView;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import app.adapter.ViewBindingsKt;
import app.badges.CatalogLabel3;
import app.browse.ObdeVioModuleViewModel.CarouselItem.CarouselDocument;
import app.documents.ThumbnailModel;

import component.SolvirelImageView;
import component.TextView;

import kotlin.jvm.functions.Function0;

public class DocumentDetailBinding2 extends DocumentHeaderBinding2 implements ThumbnailClickListener.ThumbnailCallback, ClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final ConstraintLayout rootLayout;
  // listeners
  private final ThumbnailView.OnThumbnailClickListener thumbnailClickListener;
  /**
   * Both listeners are built once in the constructor and call back into this binding, which looks
   * up the current model at click time.
   */
  private final View.OnClickListener clickListener;

  /**
   * All bits are set until the constructor's call to C narrows the mask to 0x4.
   */
  private long mDirtyFlags = -1L;
  public DocumentDetailBinding2(DataBindingComponent bindingComponent, View root) {
    // Nine slots: index 0 is the root, and 1 to 8 are the rating bar, uploader view, thumbnail,
    // header, subtitle, title, author and save icon, as unpacked below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DocumentDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, because only the saved-state LiveData is observed.
    super(bindingComponent, root, 1
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (DocumentHeader) bindings[4]
        , (ThumbnailView) bindings[3]
        , (TextView) bindings[7]
        , (SolvirelImageView) bindings[8]
        , (RatingBar) bindings[1]
        , (UploadedByView) bindings[2]
        );
    this.mTitle.setTag(null);
    this.mSubtitle.setTag(null);
    this.mHeader.setTag(null);
    this.mThumbnail.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mAuthor.setTag(null);
    this.saveForLaterIv.setTag(null);
    this.mRating.setTag(null);
    this.mUploadedBy.setTag(null);
    R(root);
    // listeners
    this.thumbnailClickListener = new ThumbnailClickListener(this, 1);
    this.clickListener = new ClickListener(this, 2);
    C();
  }

  /**
   * Only fieldId 0 sets bit 0x1; any other id returns false without touching the mask.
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
          // This assigns rather than ORs. 0x4 lies in both masks 0x6 and 0x7, so every group and
          // both click listeners are still bound.
          this.mDirtyFlags = 0x4L;
      }
      L();
  }

  @Override
  protected boolean H(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the isSaved LiveData registered in p; any other id is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLiveData((LiveData) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(CarouselDocument ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x2 is inside both 0x6 and 0x7, so a new model reloads every text, the header, thumbnail,
      // rating and uploader, and the saved tint.
      this.mDirtyFlags |= 0x2L;
    }
    h(2);
    super.L();
  }

  @Override
  protected void p() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock lets a change that arrives mid-pass set fresh bits for the next
      // pass.
      mDirtyFlags = 0;
    }
        CatalogLabel3 viewModelHeaderType = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelAuthor = null;
        LiveData viewModelGetValue = null;
        java.lang.Float viewModelRating = null;
        float viewModelRatingJavaLangFloat = 0f;
        ThumbnailModel viewModelThumbnail = null;
        boolean viewModelGetValueBoolean = false;
        java.lang.String viewModelSubtitle = null;
        CarouselDocument viewModel = mViewModel;
        java.lang.String viewModelUploader = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a saved-state change alone gives dirtyFlags 0x1. 0x1 & 0x6 is 0, so none of
            // the getters below run and the texts keep their values, while the saved LiveData is
            // still re-read in the outer block.
            if ((dirtyFlags & 0x6L) != 0) {

                    // With no model every value stays null and the rating float stays 0f, and the
                    // views are bound with those.
                    if (viewModel != null) {
                        viewModelHeaderType = viewModel.getHeaderType();
                        viewModelRating = viewModel.getRating();
                        viewModelTitle = viewModel.getTitle();
                        viewModelUploader = viewModel.getUploader();
                        viewModelSubtitle = viewModel.getReadingTime();
                        viewModelThumbnail = viewModel.getThumbnailModel();
                        viewModelAuthor = viewModel.getAuthor();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getRating())
                    viewModelRatingJavaLangFloat = ViewDataBinding.safeUnbox(viewModelRating);
            }

                    // read viewModel != null ? viewModel.isSaved() : null
                    viewModelGetValue = ((viewModel) != null) ? viewModel.isSaved() : null;
            // Registration runs on every pass that has any bit set, so a replaced model moves the
            // observer to its new isSaved LiveData; with no model, null is registered.
            updateLiveDataRegistration(0, viewModelGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.liveData.getValue())
                    viewModelGetValueBoolean = ViewDataBinding.safeUnbox(viewModelGetValue != null ? (java.lang.Boolean) viewModelGetValue.getValue() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingsKt.bindText(this.mTitle, viewModelTitle);
            ViewBindingsKt.bindText(this.mSubtitle, viewModelSubtitle);
            ViewBindingsKt.bindHeader(this.mHeader, viewModelHeaderType);
            ViewBindingsKt.bindThumbnailModel(this.mThumbnail, viewModelThumbnail);
            ViewBindingsKt.bindText(this.mAuthor, viewModelAuthor);
            // The rating bar gets the unboxed value, 0f for null. bindVisibilityIfPresent is given
            // the raw Float, null included.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.mRating, viewModelRatingJavaLangFloat);
            ViewBindingsKt.bindVisibilityIfPresent(this.mRating, viewModelRating);
            UploadedByView.setUsername(this.mUploadedBy, viewModelUploader);
            ViewBindingsKt.bindVisibilityIfPresent(this.mUploadedBy, viewModelUploader);
        }
        // Listeners are attached only on the full-rebind bit. They read mViewModel when clicked,
        // so later model changes need no re-attachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mThumbnail.setOnClickListener(this.thumbnailClickListener);
            this.saveForLaterIv.setOnClickListener(this.clickListener);
        }
        // The tint follows the saved boolean, which safeUnbox makes false when the model, its
        // LiveData or the value is null.
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingsKt.bindTintedDrawable(this.saveForLaterIv, viewModelGetValueBoolean);
        }
  }
    // callback impls
    @Override
    public final void onItemClicked(int sourceId , View callbackArg_0) {
        // viewModel
        CarouselDocument viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onClickSave != null
        boolean viewModelOnClickSaveJavaLangObjectNull = false;
        // viewModel.onClickSave
        Function0 viewModelOnClickSave = null;

        // A save click does nothing unless both the model and its onClickSave function are set;
        // the clicked view and sourceId are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelOnClickSave = viewModel.getOnClickSave();

            viewModelOnClickSaveJavaLangObjectNull = (viewModelOnClickSave) != (null);
            if (viewModelOnClickSaveJavaLangObjectNull) {

                viewModelOnClickSave.invoke();
            }
        }
    }
    @Override
    public final void onThumbnailClicked(int sourceId , ThumbnailView callbackArg_0) {
        // viewModel
        CarouselDocument viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onClick != null
        boolean viewModelOnClickJavaLangObjectNull = false;
        // viewModel.onClick
        Function0 viewModelOnClick = null;

        // A thumbnail click likewise invokes onClick only when both the model and that function
        // are non-null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModelOnClick = viewModel.getOnClick();

            viewModelOnClickJavaLangObjectNull = (viewModelOnClick) != (null);
            if (viewModelOnClickJavaLangObjectNull) {

                viewModelOnClick.invoke();
            }
        }
    }
}
