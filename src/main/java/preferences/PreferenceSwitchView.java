package preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class PreferenceSwitchView extends View {
    public PreferenceSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
