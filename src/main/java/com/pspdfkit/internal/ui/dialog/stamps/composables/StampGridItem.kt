/*
 * Shows a preview bitmap for one stamp picker item, held in remembered state and filled from a
 * DisposableEffect keyed on the item. An item with a plain bitmap and no appearance stream
 * generator is scaled to its default PDF size. Any other item is drawn synchronously through
 * StampDrawable as an immediate preview. Items that have a generator then render asynchronously
 * and replace that preview. Nothing is drawn while the state is still null.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.annotations.drawing.StampDrawable
import com.pspdfkit.internal.utilities.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

@SuppressLint("CheckResult")
@Composable
internal fun StampGridItem(
    modifier: Modifier,
    item: StampPickerItem
) {
    val context = LocalContext.current
    val previewState = remember { mutableStateOf<Bitmap?>(null) }

    Box(
        modifier = modifier
    ) {
        // Keying on item reruns the effect when the item changes. The previous run's onDispose
        // first disposes any pending render, so a stale result cannot overwrite the new preview.
        DisposableEffect(item) {
            var subscription: Disposable? = null
            if (item.appearanceStreamGenerator == null && item.bitmap != null) {
                // The target size is truncated to whole pixels, so 200.7 by 60.2 gives 200 by 60.
                // Passing false turns off filtering during scaling.
                item.bitmap?.let { bitmap ->
                    previewState.value = Bitmap.createScaledBitmap(
                        bitmap,
                        item.defaultPdfWidth.toInt(),
                        item.defaultPdfHeight.toInt(),
                        false
                    )
                }
            } else {
                // The annotation is created for page 0 only so that it can be measured and drawn.
                // Its sorted bounding box is treated as dp and converted to pixels to give the
                // drawable its intrinsic size.
                val stamp = item.createStampAnnotation(0)
                val drawable = StampDrawable(context, stamp)
                val boundingBox = stamp.boundingBox
                boundingBox.sort()
                drawable.setIntrinsicSize(
                    ViewUtils.dpToPxFloat(context, boundingBox.width()).toInt(),
                    ViewUtils.dpToPxFloat(context, boundingBox.height()).toInt()
                )
                previewState.value = drawable.toBitmap().asImageBitmap().asAndroidBitmap()
                if (item.appearanceStreamGenerator != null) {
                    // The returned Disposable is kept so that onDispose can cancel the render when
                    // the item changes or leaves composition.
                    subscription = item.renderAppearanceStreamToBitmapAsync(context)
                        .E(AndroidSchedulers.mainThread())
                        .I { bitmap ->
                            previewState.value = bitmap
                        }
                }
            }
            onDispose { subscription?.dispose() }
        }

        previewState.value?.let { preview ->
            Image(
                bitmap = preview.asImageBitmap(),
                contentDescription = item.title,
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
