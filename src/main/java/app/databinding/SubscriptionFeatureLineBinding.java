/*
 * Wraps a layout whose only view is a SubscriptionPlanFeatureLine, which is both the binding root
 * and the featureLine field. inflate builds it detached and adds it to the parent only when
 * attachToParent is true. bind rejects a null view before casting.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.resources.ResourceLayouts;
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanFeatureLine;

import java.util.Objects;

public final class SubscriptionFeatureLineBinding implements ViewBinding {
    private final SubscriptionPlanFeatureLine rootView;
    public final SubscriptionPlanFeatureLine featureLine;

    private SubscriptionFeatureLineBinding(SubscriptionPlanFeatureLine subscriptionPlanFeatureLine, SubscriptionPlanFeatureLine subscriptionPlanFeatureLine2) {
        this.rootView = subscriptionPlanFeatureLine;
        this.featureLine = subscriptionPlanFeatureLine2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public SubscriptionPlanFeatureLine getRoot() {
        return this.rootView;
    }

    public static SubscriptionFeatureLineBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        // Any non-null view that is not a SubscriptionPlanFeatureLine fails this cast with a
        // ClassCastException.
        SubscriptionPlanFeatureLine subscriptionPlanFeatureLine = (SubscriptionPlanFeatureLine) view;
        return new SubscriptionFeatureLineBinding(subscriptionPlanFeatureLine, subscriptionPlanFeatureLine);
    }

    public static SubscriptionFeatureLineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false here and calling addView separately lets the parent supply layout params
        // while leaving attachment to the flag.
        View inflate = layoutInflater.inflate(ResourceLayouts.subscriptionFeatureLine, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
