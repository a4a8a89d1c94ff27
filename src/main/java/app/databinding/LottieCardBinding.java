/*
 * Abstract binding for the Lottie card layout. It holds an animation view, a thumbnail, a rounded
 * frame, title and subtitle text views, and a HideDocFeedbackPromoViewModel, and leaves
 * setViewModel to a subclass. The inflate overloads load LayoutIds.lottieCard and cast the created
 * binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import component.RoundedFrameLayout;
import component.SolvirelImageView;
import app.di6.HideDocFeedbackPromoViewModel;
import resources.LayoutIds;

public abstract class LottieCardBinding extends androidx.databinding.n_2 {
        @androidx.annotation.Nullable
    public final LottieAnimationView animationView;
        @androidx.annotation.Nullable
    public final SolvirelImageView thumbnail;
        @androidx.annotation.NonNull
    public final RoundedFrameLayout frame;
        @androidx.annotation.Nullable
    public final TextView titleView;
        @androidx.annotation.Nullable
    public final TextView subtitleView;
    /**
     * This class has no getter for the model, so it is reachable only from subclasses and code in
     * the same package.
     */
    protected HideDocFeedbackPromoViewModel mViewModel;
    protected LottieCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView animationView
        , SolvirelImageView thumbnail
        , RoundedFrameLayout frame
        , TextView titleView
        , TextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
                this.animationView = animationView;
                this.thumbnail = thumbnail;
                this.frame = frame;
                this.titleView = titleView;
                this.subtitleView = subtitleView;
                }
    
    
    
        public abstract void setViewModel(@androidx.annotation.Nullable HideDocFeedbackPromoViewModel viewModel);
    
    
            @NonNull
    public static LottieCardBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // The default component's value is not kept; the four-argument overload gets null as the
        // binding component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }


            @NonNull
    public static LottieCardBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, 
        boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        return (LottieCardBinding) androidx.databinding.n_2.B(inflater, LayoutIds.lottieCard
                , root, attachToRoot, bindingComponent);
    }
    
    }
