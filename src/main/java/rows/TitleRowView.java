package rows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AppComponent can inject; it declares no injected members.
 */
public class TitleRowView extends View {
    public TitleRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
