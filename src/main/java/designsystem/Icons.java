package designsystem;

import com.solvirel.app.R;

/**
 * Drawable resource ids of the design system's icons.
 */
public abstract class Icons {
    public static int backArrow = R.drawable.ic_arrow_back;
}
