/*
 * Declares the data-binding base for a carousel module: a carousel view plus a view-model slot
 * that the generated implementation fills in setViewModel. inflate builds the layout through the
 * data-binding library, which supplies the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.browse.ObdeVioModuleViewModel;
import app.resources.ResourceLayouts;

import com.solvirel.app.ui.CarouselRecyclerView;

public abstract class CarouselModuleBinding extends ViewDataBinding {

    public final CarouselRecyclerView carousel;

    protected ObdeVioModuleViewModel viewModel;

    protected CarouselModuleBinding(Object bindingComponent, View root, int localFieldCount, CarouselRecyclerView carousel) {
        super(bindingComponent, root, localFieldCount);
        this.carousel = carousel;
    }

    public static CarouselModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The default component is fetched but its result is not used; null is passed on as the
        // binding component.
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, parent, attachToParent, null);
    }

    public static CarouselModuleBinding inflateInternal(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // ViewDataBinding.inflateInternal inflates the carousel_module layout and returns the
        // binding created for it, cast here to this base type.
        return (CarouselModuleBinding) ViewDataBinding.inflateInternal(inflater, ResourceLayouts.carousel_module, parent, attachToParent, bindingComponent);
    }

    public ObdeVioModuleViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(ObdeVioModuleViewModel obdeVioModuleViewModel);
}
