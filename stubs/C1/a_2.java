// Stand-in: data binding's AbsSpinnerBindingAdapter under the short name the bindings use (a is setEntries); hands on to androidx.databinding.adapters.
package C1;

import android.widget.AbsSpinner;

import androidx.databinding.adapters.AbsSpinnerBindingAdapter;

public final class a_2 {
    private a_2() {
    }

    public static <T extends CharSequence> void a(AbsSpinner view, T[] entries) {
        AbsSpinnerBindingAdapter.setEntries(view, entries);
    }
}
