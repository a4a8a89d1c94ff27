/*
 * Concrete PageTitleBinding that shows the title LiveData of a SearchOverviewHeaderModule in its
 * single text view. Dirty bits record a title change (0x1, via H), a model change (0x2, via
 * setViewModel) and a full refresh (0x4, via C). When any of them falls under mask 0x7, p reloads
 * the LiveData and writes its value through ViewBindingsKt.bindText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapter.ViewBindingsKt;
import app.search.module.SearchOverviewHeaderModule;

public class TitleOnlyBinding extends PageTitleBinding {
        @Nullable
        private static final androidx.databinding.n_2.i_2 EMPTY_INCLUDES = null;

                /**
                 * The constructor reads only slot 0 of the one-slot bindings array, as the title
                 * TextView.
                 */
                @Nullable
        private static final SparseIntArray VIEW_INDICES = null;

                private long dirtyFlags = -1L;

                public TitleOnlyBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.n_2.F(bindingComponent, root, 1, EMPTY_INCLUDES, VIEW_INDICES));
    }

                private TitleOnlyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single LiveData slot 0, which p passes to U and H
        // dispatches to onTitleChanged.
        super(bindingComponent, root, 1
                , (component.TextView) bindings[0]
                );
        this.titleView.setTag(null);
        R(root);
                C();
    }

            @Override
    public boolean A() {
        synchronized(this) {
                        if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

            @Override
    public void C() {
        synchronized(this) {
                        // Replaces any pending bits with 0x4, which alone satisfies mask 0x7 in p.
                        dirtyFlags = 0x4L;
        }
        L();
    }

            @Override
    protected boolean H(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.LiveData<String> objContent1, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; other ids are reported as no change.
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

            @Override
    public void setViewModel(@Nullable SearchOverviewHeaderModule ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside mask 0x7, so any new model, even null, makes the next p pass its
            // title LiveData (or null) to U and rewrite the text.
            dirtyFlags |= 0x2L;
        }
        h(5);
        super.L();
    }
    
            @Override
    protected void p() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field viewmodel.title
        androidx.lifecycle.LiveData<String> viewmodelTitle1 = null;
        // field viewmodel.title
        String viewmodelTitleGetValue = null;
        SearchOverviewHeaderModule viewModel = mViewModel;

        // Reads and writes share one mask, and any of bits 0x1, 0x2 or 0x4 triggers a full reload.
        // For example, a title change alone sets 0x1, and 0x1 & 0x7 = 1 takes this branch. With a
        // null model, bindText receives null.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewmodel.title
                        viewmodelTitle1 = viewModel.getTitle();
                    }
                    U(0, viewmodelTitle1);


            if (viewmodelTitle1 != null) {
                // read viewmodel.title.getValue()
                viewmodelTitleGetValue = viewmodelTitle1.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingsKt.bindText(this.titleView, viewmodelTitleGetValue);
        }
    }
}
