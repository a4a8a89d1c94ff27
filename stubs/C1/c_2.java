// Stand-in: data binding's RatingBarBindingAdapter under the short name the bindings use (a is setRating); hands on to androidx.databinding.adapters.
package C1;

import android.widget.RatingBar;

import androidx.databinding.adapters.RatingBarBindingAdapter;

public final class c_2 {
    private c_2() {
    }

    public static void a(RatingBar view, float rating) {
        RatingBarBindingAdapter.setRating(view, rating);
    }
}
