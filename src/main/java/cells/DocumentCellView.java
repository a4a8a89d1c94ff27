package cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class DocumentCellView extends View {
    public DocumentCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
