package designsystem;

import com.solvirel.app.R;

/**
 * Colour resource ids of the design system.
 */
public abstract class Colors {
    /** The reader's toolbar before a reading theme tints it. */
    public static int readerToolbar = R.color.reader_day_toolbar;
}
