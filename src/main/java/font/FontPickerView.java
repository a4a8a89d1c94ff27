package font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class FontPickerView extends View {
    public FontPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
