package rating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class RatingBarView extends View {
    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
