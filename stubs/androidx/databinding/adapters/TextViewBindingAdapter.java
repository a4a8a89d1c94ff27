// Stand-in for the data-binding adapters library (not served here): the one adapter the bindings call.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless the view already shows the same characters, so a rebind keeps the cursor and spans. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == current || (TextUtils.isEmpty(text) && TextUtils.isEmpty(current))) {
            return;
        }
        if (text != null && current != null && TextUtils.equals(text, current) && text.getClass() == current.getClass()) {
            return;
        }
        view.setText(text);
    }
}
