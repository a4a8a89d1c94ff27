package app.resid;

/**
 * The text looks a search row's name line takes: an author's name reads as a link, another
 * user's as plain text. Each holds the text appearance style that TextView.setTextStyle applies.
 */
public enum TextStyle {
    AUTHOR(R.style.linkFont),
    USER(R.style.fontRegular);

    public final int styleRes;

    TextStyle(int styleRes) {
        this.styleRes = styleRes;
    }
}
