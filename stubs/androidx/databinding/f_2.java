// Stand-in: DataBindingUtil under the short name and method names the bindings use.
package androidx.databinding;

import android.view.View;

public final class f_2 {
    private f_2() {
    }

    /** DataBindingUtil.getDefaultComponent(). */
    public static DataBindingComponent e() {
        return DataBindingUtil.getDefaultComponent();
    }

    /** DataBindingUtil.getBinding(view): the binding of a bound layout's root, else null. */
    public static <T extends ViewDataBinding> T d(View view) {
        return DataBindingUtil.getBinding(view);
    }
}
