package com.pspdfkit.internal.views.drawables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.pspdfkit.internal.utilities.ViewUtils;

/**
 * A factory for generating small checkerboard tiles that can be used as BitmapShader.
 */
class CheckerboardShaderFactory {

    /**
     * Cell sizes in pixels, converted from dp once at construction.
     */
    private final int smallCellSize, mediumCellSize, largeCellSize;

    /**
     * Creates new checkerboard factory that uses {@link Context} to calculate cell size
     * based on display density.
     */
    public CheckerboardShaderFactory(@NonNull Context context) {
        this.largeCellSize = ViewUtils.dpToPx(context, 36);
        this.smallCellSize = ViewUtils.dpToPx(context, 3);
        this.mediumCellSize = ViewUtils.dpToPx(context, 8);
    }

    /**
     * Creates a shader which creates 2x2 checkerboard tile cells and lays them out next to each other.
     *
     * The color patter is such that light and dark squares don't overlap:
     *
     *  +-------+-------+
     *  | Dark  | Light |
     *  |       |       |
     *  +-------+-------+
     *  | Light | Dark  |
     *  |       |       |
     *  +-------+-------+
     */
    @NonNull
    public static BitmapShader createCheckerboardShader(int cellSize, @ColorInt int mainColor) {

        final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setStyle( Paint.Style.FILL );

        // Translucent dark cells are drawn first; the other two quadrants stay transparent.
        paint.setColor( 0x22000000 );

        // The tile is two cells square, so cellSize must be positive: cellSize 6 gives a 12 x 12
        // bitmap.
        final Bitmap bitmap = Bitmap.createBitmap( cellSize * 2, cellSize * 2, Bitmap.Config.ARGB_8888 );
        final Canvas canvas = new Canvas( bitmap );
        final Rect rect = new Rect( 0, 0, cellSize, cellSize );

        canvas.drawRect( rect, paint );
        // Moving one cell right and down places the second dark cell in the opposite corner.
        rect.offset( cellSize, cellSize );
        canvas.drawRect( rect, paint );

        // The main color is then painted over the whole tile, so the dark cells show through only
        // to the extent mainColor is translucent.
        rect.set( 0, 0, cellSize * 2, cellSize * 2 );
        paint.setColor( mainColor );
        canvas.drawRect( rect, paint );

        return new BitmapShader( bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT );
    }

    /**
     * Creates a shader which uses appropriate tile size based on provided width.
     *
     * @see {@link #createCheckerboardShader(int, int)}
     */
    @NonNull
    public BitmapShader createShaderForWidth(int width, @ColorInt int mainColor) {
        // Targets narrower than 36 dp get 3 dp cells, others 8 dp cells.
        return createCheckerboardShader( (width < largeCellSize) ? smallCellSize : mediumCellSize, mainColor );
    }

}
