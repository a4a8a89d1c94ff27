/*
 * Draws a debug label over each visible module row: the module's API type and, when one is set,
 * its display variant, inside a filled and stroked box inset by the overlay padding. Paints and
 * padding are prepared once in the constructor, and one bounds rectangle is reused for every text
 * measurement in a draw pass. ModulesFragment adds this decoration only when the
 * display-module-types dev setting is on.
 */
package app.discover.modules2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;


import com.solvirel.app.SolvirelApp;

import app.carousel.widgets.ViewAdapters;
import app.injection2.Log;
import app.resid.ColorRes;
import app.resid.DimenRes;
import app.resources.Dimens;

import java.util.Locale;

/**
 * RecyclerView ItemDecoration that draws the ModuleType of each module over it
 */
public class ModuleOverlayItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint titlePaint;
    private final Paint variantPaint;
    private final Paint backgroundPaint;
    private final Paint borderPaint;

    private final int padding;

    /**
     * Shared scratch rectangle; after a variant label is measured it holds the variant's size,
     * which the variant drawing then relies on.
     */
    private final Rect bounds = new Rect();

    public ModuleOverlayItemDecoration(Context context) {

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(ContextCompat.getColor(context, ColorRes.overlay_text));
        titlePaint.setStyle(Paint.Style.FILL);
        // Text sizes come from the application's resources, while colours come from the passed
        // context.
        titlePaint.setTextSize(SolvirelApp.getInstance().getResources().getDimensionPixelSize(DimenRes.overlay_title_text_size));

        variantPaint = new Paint();
        variantPaint.setAntiAlias(true);
        variantPaint.setColor(ContextCompat.getColor(context, ColorRes.overlay_text));
        variantPaint.setStyle(Paint.Style.FILL);
        variantPaint.setTextSize(SolvirelApp.getInstance().getResources().getDimensionPixelSize(DimenRes.overlay_variant_text_size));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ContextCompat.getColor(context, ColorRes.overlay_background));
        backgroundPaint.setStyle(Paint.Style.FILL);

        padding = SolvirelApp.getInstance().getResources().getDimensionPixelOffset(Dimens.overlay_padding);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ContextCompat.getColor(context, ColorRes.overlay_border));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 4 raw pixels, not a dimension resource, so it does not scale with screen
        // density.
        borderPaint.setStrokeWidth(4);
    }

    /**
     * "display_variant" wins over "item_display_variant"; if both are empty the result is null and
     * no second line is drawn.
     */
    private String getVariantLabel(com.solvirel.api.models.DiscoverModule discoverModule) {
        String itemDisplayVariant = discoverModule.getAuxDataAsString("item_display_variant", "");
        String displayVariant = discoverModule.getAuxDataAsString("display_variant", "");
        if (!TextUtils.isEmpty(displayVariant)) {
            return String.format(Locale.US, "variant: %s", displayVariant);
        } else if (!TextUtils.isEmpty(itemDisplayVariant)) {
            return String.format(Locale.US, "variant: %s", itemDisplayVariant);
        } else {
            return null;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        String TAG = "ModuleOverlayItemDecoration";

        ModuleListAdapter adapter = ViewAdapters.findAdapter(parent.getAdapter(), ModuleListAdapter.class);

        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(v);

            // Children being animated out can report NO_POSITION; they are skipped with a warning
            // instead of being looked up.
            if (position == RecyclerView.NO_POSITION) {
                Log.warningWithTag(TAG, "NO_POSITION returned for RecyclerView child");
            } else {
                DiscoverModule discoverModuleWithMetadata = adapter.getModule(position);
                if (discoverModuleWithMetadata == null) {
                    Log.warningWithTag(TAG, "discoverModuleWithMetadata is null for RecyclerView child at position:" + position);
                } else {

                    String label = discoverModuleWithMetadata.getApiModule().getType();

                    bounds.setEmpty();
                    titlePaint.getTextBounds(label, 0, label.length(), bounds);

                    // Centres the title in the row: left edge plus half the row width minus half
                    // the text width. Example: row left 0, width 400 and text width 100 give x =
                    // 150.
                    float textCenterX = v.getLeft() + v.getWidth() / 2f - bounds.width() / 2f;
                    // Worked through with padding 8 and a title 20 pixels tall: the box top is row
                    // top + 8, the bottom starts at top + 16 + 20 = row top + 44, and the baseline
                    // is row top + 36, leaving 8 pixels below the text.
                    float textBaselineY = v.getTop() + padding * 2 + bounds.height();

                    float left = v.getLeft() + padding;
                    float right = v.getRight() - padding;

                    float top = v.getTop() + padding;
                    float bottom = top + padding * 2 + bounds.height();

                    String variantLabel = getVariantLabel(discoverModuleWithMetadata.getApiModule());
                    if (!TextUtils.isEmpty(variantLabel)) {
                        bounds.setEmpty();
                        variantPaint.getTextBounds(variantLabel, 0, variantLabel.length(), bounds);
                        // The box grows by the variant height plus one padding. With the example
                        // above and a variant 16 pixels tall, the bottom moves from row top + 44
                        // to row top + 68.
                        bottom += bounds.height() + padding;
                    }

                    // The background is filled before the border is stroked so the border stays
                    // visible, and both come before the text.
                    c.drawRect(left, top, right, bottom, backgroundPaint);
                    c.drawRect(left, top, right, bottom, borderPaint);
                    c.drawText(label, textCenterX, textBaselineY, titlePaint);

                    if (!TextUtils.isEmpty(variantLabel)) {
                        // bounds now holds the variant measurement, so this centres the variant
                        // text. Its baseline sits one variant height plus one padding below the
                        // title's, row top + 60 in the example.
                        textCenterX = v.getLeft() + v.getWidth() / 2f - bounds.width() / 2f;
                        textBaselineY = textBaselineY + bounds.height() + padding;
                        c.drawText(variantLabel, textCenterX, textBaselineY, variantPaint);
                    }
                }
            }
        }
    }
}
