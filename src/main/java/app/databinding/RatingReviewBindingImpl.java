/*
 * Keeps the rating-and-review views in step with a GarteVoHeaderViewModel. Setting the view model,
 * or a change in its subtitle-state LiveData, raises a dirty bit and requests a rebind.
 * executeBindings then reads the state's current value and pushes visibility, rating, button text
 * and review text to the views. The action button calls navigateToReviewDocument through a click
 * callback, and clearing the tap-to-clear bar calls removeReviewOrVote through a reused listener.
 * Dirty bits are 0x1 for the state LiveData, 0x2 for the view model and 0x4 for a full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvirel.app.ratings_reviews.TapToClearRatingBar;

import app.adapter.ViewBindingsKt;
import app.gartevo.GarteVoHeaderViewModel;
import app.ui.model.GarteVoModuleUserReviewModel;

public class RatingReviewBindingImpl extends RatingReviewBinding implements app.listeners.ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Created lazily on the first bind with a non-null model, then reused; only its model
     * reference is swapped.
     */
    @Nullable
    private RatingReviewBindingImpl.RatingClearListener mRatingClearListener;
    /**
     * Forwards clicks to onItemClicked with source id 1; it is created once in the constructor.
     */
    private final View.OnClickListener clickListener;

    public RatingReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RatingReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, holds the subtitle-state LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.RatingBar) bindings[2]
            , (com.solvirel.app.ratings_reviews.TapToClearRatingBar) bindings[1]
            , (component.Button) bindings[4]
            , (com.solvirel.app.ui.ExpandingTextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Tags on the root and the four bound views are cleared once mapBindings has found them.
        this.rootLayout.setTag(null);
        this.ratingBar.setTag(null);
        this.clearableRatingBar.setTag(null);
        this.actionButton.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll, because the first executeBindings sees the 0x4 bit and
        // attaches this listener to the action button.
        this.clickListener = new app.listeners.ClickListener(this, 1);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. Every section of executeBindings tests a mask
                // containing it, so all views and listeners are refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingIndex) {
        // Only slot 0 exists. Returning true marks the binding dirty and lets the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((androidx.lifecycle.LiveData) variable, bindingIndex);
        }
        return false;
    }
    private boolean onStateChanged(androidx.lifecycle.LiveData ViewModelState, int fieldId) {
        // fieldId 0 means the LiveData's value changed; it sets 0x1 so the next executeBindings
        // re-reads the state.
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
    public void setViewModel(@Nullable app.gartevo.GarteVoHeaderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged(5) tells observers of this binding that variable id 5, the view
        // model, changed; setVariable checks the same id.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((app.gartevo.GarteVoHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClicked(int sourceId , android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        app.gartevo.GarteVoHeaderViewModel viewModel = this.viewModel;



        // A click with no model set does nothing. sourceId is ignored because this binding has
        // only one click source.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.navigateToReviewDocument();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a change during execution sets them
            // again for a later pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<GarteVoModuleUserReviewModel> ViewModelState = null;
        GarteVoHeaderViewModel viewModel = this.viewModel;
        boolean viewModelVisible = false;
        java.lang.String viewModelReviewText = null;
        java.lang.String viewModelCtaButtonText = null;
        boolean viewModelRatingBarWithoutTextVisible = false;
        GarteVoModuleUserReviewModel viewModelStateViewModel = null;
        boolean viewModelRatingBarWithTextVisible = false;
        float viewModelRating = 0;
        RatingReviewBindingImpl.RatingClearListener viewModelRatingClearListener = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // The clear listener is rebound only when the model changed or everything was
            // invalidated, not for a bare state change (0x1).
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModelJavaLangObjectNull) {
                    if (mRatingClearListener == null) {
                        mRatingClearListener = new RatingClearListener();
                    }
                    // read mRatingClearListener.bindViewModel(viewModel)
                    viewModelRatingClearListener = mRatingClearListener.bindViewModel(viewModel);
                }
            }

                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.getState()
                        ViewModelState = viewModel.getSubtitleState();
                    }
                    // Registering even a null LiveData drops any earlier observer in slot 0, so a
                    // replaced or removed model stops triggering rebinds.
                    updateLiveDataRegistration(0, ViewModelState);


                    if (ViewModelState != null) {
                        // read viewModel.getState().getValue()
                        viewModelStateViewModel = ViewModelState.getValue();
                    }


                    // With no model or no state value yet, the defaults above apply: all three
                    // visibility flags are false, the rating is 0 and the texts are null.
                    if (viewModelStateViewModel != null) {
                        // read viewModel.getState().getValue().getCtaButtonText()
                        viewModelCtaButtonText = viewModelStateViewModel.getCtaButtonText();
                        // read viewModel.getState().getValue().isRatingBarWithoutTextVisible()
                        viewModelRatingBarWithoutTextVisible = viewModelStateViewModel.isRatingBarWithoutTextVisible();
                        // read viewModel.getState().getValue().getReviewText()
                        viewModelReviewText = viewModelStateViewModel.getReviewText();
                        // read viewModel.getState().getValue().isVisible()
                        viewModelVisible = viewModelStateViewModel.isVisible();
                        // read viewModel.getState().getValue().isRatingBarWithTextVisible()
                        viewModelRatingBarWithTextVisible = viewModelStateViewModel.isRatingBarWithTextVisible();
                        // read viewModel.getState().getValue().getRating()
                        viewModelRating = viewModelStateViewModel.getRating();
                    }
        }
        // Example: a state change sets only 0x1. 0x7 matches here while 0x6 and 0x4 do not, so the
        // views refresh but the listeners stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingsKt.bindVisibility(this.rootLayout, viewModelVisible);
            ViewBindingsKt.bindVisibility(this.ratingBar, viewModelRatingBarWithTextVisible);
            this.ratingBar.setRating(viewModelRating);
            ViewBindingsKt.bindVisibility(this.clearableRatingBar, viewModelRatingBarWithoutTextVisible);
            this.clearableRatingBar.setRating(viewModelRating);
            ViewBindingsKt.bindButton(this.actionButton, null, viewModelCtaButtonText);
            ViewBindingsKt.bindText(this.descriptionText, viewModelReviewText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.clearableRatingBar.setOnRatingClearedListener(viewModelRatingClearListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
    }
    public static class RatingClearListener implements TapToClearRatingBar.OnRatingClearedListener{
        private app.gartevo.GarteVoHeaderViewModel value;

        @Override
        public void onRatingCleared() {
            this.value.removeReviewOrVote();
        }
        public RatingReviewBindingImpl.RatingClearListener bindViewModel(app.gartevo.GarteVoHeaderViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller detach the listener from the bar.
            return value == null ? null : this;
        }
    }
}
