package cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class SeriesCellView extends View {
    public SeriesCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
