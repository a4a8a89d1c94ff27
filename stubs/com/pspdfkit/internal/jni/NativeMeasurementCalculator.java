// Stand-in for the PDF SDK's native measurement calculator (no registry serves the SDK): plain geometry on PDF points, converted to the scale's real-world unit.
package com.pspdfkit.internal.jni;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.measurements.Scale;

import java.util.ArrayList;

public final class NativeMeasurementCalculator {

    private NativeMeasurementCalculator() {
    }

    /** The length of the line through the points, in the scale's unit. */
    public static double getMeasurementDistance(@NonNull ArrayList<PointF> points, @NonNull NativeMeasurementScale scale) {
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += Math.hypot(points.get(i).x - points.get(i - 1).x, points.get(i).y - points.get(i - 1).y);
        }
        return length * unitsPerPoint(scale);
    }

    /** The area of the polygon through the points (shoelace formula), in the scale's unit squared. */
    public static double getMeasurementArea(@NonNull ArrayList<PointF> points, @NonNull NativeMeasurementScale scale) {
        double twiceArea = 0;
        for (int i = 0; i < points.size(); i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % points.size());
            twiceArea += (double) a.x * b.y - (double) b.x * a.y;
        }
        double factor = unitsPerPoint(scale);
        return Math.abs(twiceArea) / 2 * factor * factor;
    }

    /** The area of the ellipse inscribed in a width x height box of PDF points, in the scale's unit squared. */
    public static double getMeasurementCircularArea(double width, double height, @NonNull NativeMeasurementScale scale) {
        double factor = unitsPerPoint(scale);
        return Math.PI * (width / 2) * (height / 2) * factor * factor;
    }

    /** How many real-world units one PDF point (1/72 inch) stands for. */
    private static double unitsPerPoint(@NonNull NativeMeasurementScale scale) {
        double pageUnits = inches(scale.unitFrom) * 72;
        return scale.valueTo / scale.valueFrom / pageUnits;
    }

    /** The number of inches in one page unit. */
    private static double inches(@NonNull Scale.UnitFrom unit) {
        switch (unit) {
            case MM:
                return 1 / 25.4;
            case CM:
                return 1 / 2.54;
            case PT:
                return 1 / 72.0;
            default:
                return 1;
        }
    }
}
