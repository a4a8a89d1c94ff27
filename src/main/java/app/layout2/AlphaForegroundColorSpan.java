/*
 * A foreground colour span that keeps the base colour's red, green and blue but draws them with an
 * alpha set through setAlpha.
 */
package app.layout2;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class AlphaForegroundColorSpan  extends ForegroundColorSpan {

    private float alpha;

    public AlphaForegroundColorSpan(int color) {
        super(color);
    }

    /**
     * Alpha is a fraction scaled to 0–255, so 0.5 gives (int) 127.5 = 127. The base colour's own
     * alpha is dropped, and alpha stays 0 until setAlpha is called, so the text draws fully
     * transparent until then.
     */
    private int computeColor() {
        int baseColor = getForegroundColor();
        return Color.argb((int) (alpha * 255), Color.red(baseColor),
                Color.green(baseColor), Color.blue(baseColor));
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(computeColor());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(alpha);
    }
}
