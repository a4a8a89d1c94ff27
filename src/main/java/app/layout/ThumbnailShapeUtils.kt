/*
 * Gives thumbnails rounded or cut corners in two ways: computeCornerRadii turns a width-relative
 * radius into an eight-value radii array, which applyCurvedCorners sets on a mutated
 * GradientDrawable background, and the Picasso Transformation from createTransformation uses the
 * same radii to clip a loaded bitmap, optionally stroking a border along that path.
 */
package app.layout

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import app.documents.CornerStyle
import app.injection2.Log
import com.solvirel.app.SolvirelApp
import app.util3.UiUtils
import com.squareup.picasso.Transformation
import kotlin.math.roundToInt

object ThumbnailShapeUtils {

    /**
     * The same instance is returned for every DOG_EAR and DEFAULT call, so writing into one result
     * changes what later calls return.
     */
    private val ZERO_RADII = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    /**
     Writing out the radius array explicitly for each corner:
     radii[0] - top left x
     radii[1] - top left y
     radii[2] - top right x
     radii[3] - top right y
     radii[4] - bottom right x
     radii[5] - bottom right y
     radii[6] - bottom left x
     radii[7] - bottom left y
     */
    fun computeCornerRadii(
        width: Int,
        desiredRadius: Float,
        corners: CornerStyle
    ): FloatArray {
        // The radius is a fraction of the width, rounded to two decimals: desiredRadius 0.05 with
        // width 250 gives 12.5, then 1250 after scaling, then back to 12.5 pixels; 0.0333 with
        // width 100 gives 3.33.
        val arc = ((desiredRadius * width * 100).roundToInt() / 100f)
        return when (corners) {
            CornerStyle.CURVED_CORNERS_RIGHT -> floatArrayOf(
                0f, 0f,
                arc, arc,
                arc, arc,
                0f, 0f
            )
            CornerStyle.CURVED_CORNERS_ALL -> floatArrayOf(
                arc, arc,
                arc, arc,
                arc, arc,
                arc, arc
            )
            // Neither style rounds anything here; the dog-ear cut is drawn only by the bitmap
            // transformation, so a DOG_EAR background keeps square corners.
            CornerStyle.DOG_EAR, CornerStyle.DEFAULT -> ZERO_RADII
        }
    }

    fun applyCurvedCorners(
        background: Drawable?,
        width: Int,
        desiredRadius: Float,
        corners: CornerStyle
    ): GradientDrawable? {
        // DEFAULT hands the background back unmutated, and it yields null without logging when the
        // background is not a GradientDrawable.
        if (corners == CornerStyle.DEFAULT) return background as? GradientDrawable
        val gradientDrawable = background as? GradientDrawable
        if (gradientDrawable == null) {
            Log.fatalWithTag("ThumbnailShapeUtils", "Drawable used for curved background must be a gradient drawable")
            return null
        }

        // mutate() gives this drawable its own state, so setting corner radii does not change
        // other drawables loaded from the same resource.
        return (gradientDrawable.mutate() as GradientDrawable).apply {
            cornerRadii = computeCornerRadii(width, desiredRadius, corners)
        }
    }

    fun createTransformation(
        desiredRadius: Float,
        corners: CornerStyle,
        hasBorder: Boolean,
        borderWidth: Int,
        borderColor: Int
    ): Transformation = CurvedImageTransformation(
        hasBorder, corners, desiredRadius, borderColor, borderWidth
    )

    private class CurvedImageTransformation(
        private val hasBorder: Boolean,
        private val corners: CornerStyle,
        private val radius: Float,
        @ColorInt private val borderColor: Int,
        private val borderWidth: Int
    ) : Transformation {

        // Picasso uses this key to tell transformed results apart in its cache, so every field
        // that changes the output is part of it.
        override fun key() =
            "CurvedImageTransformation-$radius-$corners-$hasBorder-$borderWidth-$borderColor"

        override fun transform(source: Bitmap): Bitmap {
            val width = source.width
            val height = source.height

            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val path = Path()
            when (corners) {
                CornerStyle.CURVED_CORNERS_RIGHT, CornerStyle.CURVED_CORNERS_ALL -> {
                    path.addRoundRect(
                        rect,
                        computeCornerRadii(width, radius, corners),
                        Path.Direction.CW
                    )
                }
                CornerStyle.DOG_EAR -> {
                    // Cut the top-left corner off diagonally
                    val totalWidth = (width / 3).toFloat() + UiUtils.dpToPx(1f, SolvirelApp.getInstance())
                    path.moveTo(totalWidth, 0f)
                    path.lineTo(width.toFloat(), 0f)
                    path.lineTo(width.toFloat(), height.toFloat())
                    path.lineTo(0f, height.toFloat())
                    path.lineTo(0f, totalWidth)
                    path.close()
                }
                CornerStyle.DEFAULT -> return source
            }

            val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)

            val paint = Paint().apply {
                isAntiAlias = true
                shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            canvas.drawPath(path, paint)

            if (hasBorder) {
                val border = Paint().apply {
                    color = borderColor
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                    strokeWidth = borderWidth.toFloat()
                    isDither = true
                }

                // The stroke is centred on the path, so along the bitmap edges half of borderWidth
                // falls outside the canvas.
                canvas.drawPath(path, border)
            }

            // Picasso requires the source to be recycled when a different bitmap is returned, so
            // the source must not be used after this.
            source.recycle()
            return output
        }
    }
}
