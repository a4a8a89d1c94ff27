package saved;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class SavedEmptyView extends View {
    public SavedEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
