/*
 * Data binding for the categories filter layout that keeps the title text and the carousel items
 * in step with two LiveData values on a SearchInterestsModule. Changes are recorded as bits in
 * mDirtyFlags: 0x1 for the title LiveData, 0x2 for the items LiveData, 0x4 when setVm replaces the
 * module, and 0x8 for the initial pass set by C. p takes and clears the bits under the lock,
 * rereads only the values whose bits are set, and pushes them to the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView;

public class CategoriesFilterBinding extends app.databinding.CategoriesCarouselBinding implements app.listeners.CategorySelectListener.CategoryCallback {

    private static final androidx.databinding.n_2.i_2 sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final CategoriesCarouselView.OnItemClickListener mCallback3;

    public CategoriesFilterBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views are gathered into a three-slot array; the private constructor reads slot 0 as
        // the root layout, slot 1 as the title and slot 2 as the carousel.
        this(bindingComponent, root, androidx.databinding.n_2.F(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CategoriesFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (CategoriesCarouselView) bindings[2]
            , (component.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.carousel.setTag(null);
        this.title.setTag(null);
        R(root);
        // Built once, with this binding as its callback and 1 as its id, so every initial pass
        // attaches the same instance.
        mCallback3 = new app.listeners.CategorySelectListener(this, 1);
        C();
    }
    @Override
    public void C() {
        synchronized(this) {
                // Plain assignment, not OR, replaces the -1 start value of mDirtyFlags and leaves
                // only the initial-pass bit.
                mDirtyFlags = 0x8L;
        }
        L();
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
    protected boolean H(int localFieldId, Object variable, int fieldId) {
                // Local field 0 is the title LiveData and 1 is the items LiveData, matching the
                // indexes passed to U in p; any other id reports no change.
                switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData) variable, fieldId);
            case 1 :
                return onChangeItems((androidx.lifecycle.LiveData) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> TitleLive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItems(androidx.lifecycle.LiveData ItemsLive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVm(@Nullable app.search.module.SearchInterestsModule ViewModel) {
        this.mVm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        h(5);
        super.L();
    }

    @Override
    public final void onCategorySelected(int category, int item) {
        // localize variables for thread safety
        // viewModel
        app.search.module.SearchInterestsModule viewModel = mVm;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // A selection that arrives before setVm, or after setVm(null), is dropped.
            viewModel.onItemClicked((int) item);
        }
    }

    @Override
    protected void p() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one synchronized step, so a change arriving during
            // the rest of p sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        app.search.module.SearchInterestsModule viewModel = mVm;
        // List
        java.util.List itemsValue = null;
        // viewModel.title
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        // String
        java.lang.String viewModelTitleValue = null;
        // viewModel.items
        androidx.lifecycle.LiveData viewModelItems = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, so the title is reread when its LiveData changed, when the
            // module was replaced, or on the first pass; a change to items alone (0x2) skips this
            // branch.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }

                U(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.value
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            // 0xe is 0x2|0x4|0x8. For example, after setVm alone the flags are 0x4, so both
            // branches run and the title and items are both reread from the new module.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }

                U(1, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.items.value
                    itemsValue = (java.util.List) viewModelItems.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            app.adapter.ViewBindingsKt.bindCategories(this.carousel, itemsValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the initial pass carries 0x8, so the listener is set once per C call rather
            // than on every data change.
            this.carousel.setOnItemClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
