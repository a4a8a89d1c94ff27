package preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class PreferenceItemView extends View {
    public PreferenceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
