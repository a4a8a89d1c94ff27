package suppliers;

import android.view.View;

/** Stand-in: Guava's Predicate over views, under the name the code uses. */
public interface ViewPredicate extends com.google.common.base.Predicate<View> {
}
