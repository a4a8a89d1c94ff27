package styles;

/**
 * Styleable ids of UnderlinedTextView, each field named for the resource it holds.
 */
public abstract class AccessLevel {
    public static int[] UnderlinedTextView = com.solvirel.app.R.styleable.UnderlinedTextView;
    public static int UnderlinedTextView_underlineColor = com.solvirel.app.R.styleable.UnderlinedTextView_underlineColor;
    public static int UnderlinedTextView_underlineWidth = com.solvirel.app.R.styleable.UnderlinedTextView_underlineWidth;
    public static int UnderlinedTextView_underlinedText = com.solvirel.app.R.styleable.UnderlinedTextView_underlinedText;
}
