package preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class PreferenceHeaderView extends View {
    public PreferenceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
