package followers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class FollowButtonView extends View {
    public FollowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
