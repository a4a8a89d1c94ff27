/*
 * Data binding for a footer layout. Its text view shows the title of the Interest2 value held in
 * an InterestListModule's LiveData, and a click asks that module to load its interest list. Dirty
 * bits in mDirtyFlags drive p: 0x1 when that LiveData changes, 0x2 when setViewModel replaces the
 * module, and 0x4 for the initial pass set by C.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClickableTextBinding extends FooterBinding implements app.listeners.ClickListener.ClickCallback {

    private static final androidx.databinding.n_2.i_2 sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the footerDivider view ID to slot 2 of the bindings array, the slot passed to the
        // super constructor as its first View argument; slots 0 and 1 hold the container and the
        // text view.
        sViewsWithIds.put(app.resources.ResourceIds.footerDivider, 2);
    }
    private final android.view.View.OnClickListener mCallback;

    public ClickableTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.n_2.F(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ClickableTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (component.TextView) bindings[1]
            );
        this.container.setTag(null);
        this.textView.setTag(null);
        R(root);
        // Created once, with this binding as its callback and id 1, and attached only on the
        // initial pass.
        mCallback = new app.listeners.ClickListener(this, 1);
        C();
    }
    @Override
    public void C() {
        synchronized(this) {
                // Replaces the -1 start value, so the first p run sees only 0x4; that bit still
                // falls inside the 0x7 mask, so every value is read.
                mDirtyFlags = 0x4L;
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
                // Only local field 0 exists here, matching U(0, ...) in p; it carries the LiveData
                // returned by getInterestListLive.
                switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<app.model.Interest2> TitleLive, int fieldId) {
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

    @Override
    public void setViewModel(@Nullable interests.InterestListModule ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        h(5);
        super.L();
    }

    @Override
    public final void onItemClicked(int item, android.view.View internal) {
        // localize variables for thread safety
        // viewModel
        interests.InterestListModule viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // A click with no module set does nothing.
            viewModel.loadInterestList();
        }
    }

    @Override
    protected void p() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        interests.InterestListModule viewModel = this.viewModel;
        // String
        java.lang.String viewModelTitleText = null;
        // viewModel.title
        androidx.lifecycle.LiveData<app.model.Interest2> viewModelTitle = null;
        // viewModel.title.text
        app.model.Interest2 viewModelTitleTextGet = null;

        // Any of the three bits rereads the whole chain, and a null at any link (module, LiveData
        // or its value) leaves the text null.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getInterestListLive();
            }

            U(0, viewModelTitle);


            if (viewModelTitle != null) {
                // read viewModel.title.text
                viewModelTitleTextGet = viewModelTitle.getValue();
            }


            // Example: the module is set but its LiveData holds no value yet, so
            // viewModelTitleTextGet is null and setText receives null.
            if (viewModelTitleTextGet != null) {
                // read viewModel.title.text.title
                viewModelTitleText = viewModelTitleTextGet.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.textView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelTitleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
