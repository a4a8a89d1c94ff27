// Stand-in: data binding's CompoundButtonBindingAdapter under the short name the bindings use (a is setListeners); hands on to androidx.databinding.adapters.
package C1;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public final class b_2 {
    private b_2() {
    }

    public static void a(CompoundButton view, CompoundButton.OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        CompoundButtonBindingAdapter.setListeners(view, listener, attrChange);
    }
}
