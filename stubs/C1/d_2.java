// Stand-in: data binding's TextViewBindingAdapter under the short name the bindings use (b is setText); hands on to androidx.databinding.adapters.
package C1;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class d_2 {
    private d_2() {
    }

    public static void b(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
