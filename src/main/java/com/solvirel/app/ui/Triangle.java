/*
 * Reads fill and stroke colors, stroke width, hollow and direction from style attributes once at
 * construction. Each onDraw builds paths from half the current width and height and always draws
 * the fill. A stroke is drawn only when the stroke width is non-zero: along the outline path when
 * hollow, along the whole triangle otherwise. Direction 1 puts the apex at the top; other values
 * put it at the left.
 */
package com.solvirel.app.ui;

import app.resources.StyleableRes;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View that draws a triangle inside its bounds.
 *
 * The triangle is styled by its fill color, stroke color, stroke width, hollow and direction attributes.
 * When hollow, the stroke is drawn along the two sides only, without the base.
 */
public class Triangle extends View {

	private int fillColor;
	private int strokeColor;
	private float strokeWidth;
	private boolean hollow;
	private int direction;

	public Triangle(final Context context) {
		this(context, null);
	}

	public Triangle(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Triangle(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs, defStyle);
	}

	private Path buildFilledPath(int offsetX, int offsetY) {
		Path triangle = new Path();
		if(isVertical()) {
			// Vertical: base along the bottom edge and apex at top center; a 100x60 view gives the
			// points (0,60), (50,0), (100,60).
			triangle.moveTo(0, offsetY * 2);
			triangle.lineTo(offsetX, 0);
			triangle.lineTo(offsetX * 2, offsetY * 2);
			triangle.lineTo(0, offsetY * 2);
		}
		else {
			// Horizontal: base along the right edge and apex at the left middle; a 100x60 view
			// gives the points (100,0), (0,30), (100,60).
			triangle.moveTo(offsetX * 2, 0);
			triangle.lineTo(0, offsetY);
			triangle.lineTo(offsetX * 2, offsetY * 2);
			triangle.lineTo(offsetX * 2, 0);
		}
		return triangle;
	}
	
	private Path buildOutlinePath(int offsetX, int offsetY) {
		Path triangle = new Path();
		if(isVertical()) {
			triangle.moveTo(0, offsetY * 2);
			triangle.lineTo(offsetX, 0);
			// The moveTo starts a second contour, so the close() in onDraw closes only the
			// apex-to-corner side back onto itself and no base is drawn. A single continuous
			// contour would be closed across the base.
			triangle.moveTo(offsetX, 0);
			triangle.lineTo(offsetX * 2, offsetY * 2);
		}
		else {
			triangle.moveTo(offsetX * 2, 0);
			triangle.lineTo(0, offsetY);
			triangle.moveTo(0, offsetY);		
			triangle.lineTo(offsetX * 2, offsetY * 2);
		}
		return triangle;
	}

	private boolean isVertical() {
		return direction == 1;
	}

	private void readAttributes(final AttributeSet attrs, final int defStyle) {
		final Theme theme = getContext().getTheme();
		final TypedArray a = theme.obtainStyledAttributes(attrs, StyleableRes.TRIANGLE, defStyle, 0);
		try {
			fillColor = a.getColor(StyleableRes.FILL_COLOR, Color.BLACK);
			strokeColor = a.getColor(StyleableRes.STROKE_COLOR, Color.WHITE);
			// Truncated to whole pixels; the default 0 turns the stroke off.
			strokeWidth = a.getDimensionPixelOffset(StyleableRes.STROKE_WIDTH, 0);
			hollow = a.getBoolean(StyleableRes.HOLLOW, false);
			direction = a.getInt(StyleableRes.DIRECTION, 1);// 1 = vertical, otherwise horizontal
		} finally {
			a.recycle();
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// Integer halves: an odd width such as 101 gives 50, so the far vertex lands at x=100 and
		// the last pixel column stays empty.
		int offsetX =  getWidth() / 2;
		int offsetY = getHeight() / 2;
		
		Path fillTriangle = buildFilledPath(offsetX, offsetY);
		// The path already returns to its start, but close() also joins the last segment to the
		// first, which shapes the corner where a stroke meets itself.
		fillTriangle.close();

		Paint fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setAntiAlias(true);

		canvas.drawPath(fillTriangle, fillPaint);

		if (strokeWidth != 0) {
			Path strokeTriangle;
			if(hollow) {
				strokeTriangle = buildOutlinePath(offsetX, offsetY);
			}
			else {				
				strokeTriangle = buildFilledPath(offsetX, offsetY);
			}
			strokeTriangle.close();

			Paint strokePaint = new Paint();
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(strokeWidth);
			strokePaint.setColor(strokeColor);

			canvas.drawPath(strokeTriangle, strokePaint);
		}
	}
}
