/*
 * Declares the abstract base binding for a layout with five text views and a SearchOverviewResult
 * variable. Subclasses implement setViewModel and keep the variable in mViewModel, which
 * getViewModel returns. The static inflate overloads inflate the layout by its resource id.
 */
package app.databinding;

import android.view.View;

public abstract class FiveTextViewsBinding extends androidx.databinding.n_2 {

    // views
    public final component.TextView mFirstText;
    public final component.TextView mSecondText;
    public final component.TextView mThirdText;
    public final component.TextView mFourthText;
    public final component.TextView mFifthText;
    // variables
    protected app.search.module.SearchOverviewResult mViewModel;

    protected FiveTextViewsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , component.TextView firstText
        , component.TextView secondText
        , component.TextView thirdText
        , component.TextView fourthText
        , component.TextView fifthText
        ) {
        // The local field count is passed through unchanged to the superclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.mFirstText = firstText;
        this.mSecondText = secondText;
        this.mThirdText = thirdText;
        this.mFourthText = fourthText;
        this.mFifthText = fifthText;
    }
    public abstract void setViewModel(@androidx.annotation.Nullable app.search.module.SearchOverviewResult viewModel);
    @androidx.annotation.Nullable
    public app.search.module.SearchOverviewResult getViewModel() {
        return mViewModel;
    }

    @androidx.annotation.NonNull
    public static FiveTextViewsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // This overload forwards to the four-argument version with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @androidx.annotation.NonNull
    public static FiveTextViewsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The layout resource is fixed, so both overloads inflate the same view hierarchy.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.layoutFiveTextViews, root, attachToRoot, bindingComponent);
    }
}
