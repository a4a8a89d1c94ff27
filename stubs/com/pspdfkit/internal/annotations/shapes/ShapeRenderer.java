// Stand-in for the PDF SDK's shape renderer (no registry serves the SDK): strokes a straight line between two points in the shape's colour and width; it draws no line end shapes or cloud arcs.
package com.pspdfkit.internal.annotations.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

public class ShapeRenderer {

    private final Path path = new Path();
    private int color;
    private float strokeWidth;
    private float scale = 1;
    private float padding;
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private Pair<LineEndType, LineEndType> lineEnds;
    private BorderStylePreset preset = BorderStylePreset.SOLID;

    public void setColor(int color) {
        this.color = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setLineEnds(Pair<LineEndType, LineEndType> lineEnds) {
        this.lineEnds = lineEnds;
    }

    public void setPreset(BorderStylePreset preset) {
        this.preset = preset;
    }

    /** Space kept free at both ends of the line. */
    public void setPadding(float padding) {
        this.padding = padding;
    }

    /** The line's start and end points. */
    public void setRect(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /** Lays the line out through the matrix, its stroke scaled by scale. */
    public void transform(float scale, Matrix matrix) {
        this.scale = scale;
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        float dx = length == 0 ? 0 : (x2 - x1) / length * padding;
        float dy = length == 0 ? 0 : (y2 - y1) / length * padding;
        path.reset();
        path.moveTo(x1 + dx, y1 + dy);
        path.lineTo(x2 - dx, y2 - dy);
        path.transform(matrix);
    }

    public void draw(Canvas canvas, Paint strokePaint, @Nullable Paint fillPaint) {
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(strokeWidth * scale);
        canvas.drawPath(path, strokePaint);
    }
}
