/*
 * Supplies Media3 with bitmaps loaded through Coil's image loader. Both loading methods pass a
 * request-building lambda to loadMediaAsync. It returns an unset future at once and completes it
 * from a coroutine on the injected dispatcher, with either the bitmap or the failure.
 */
package app.audio.download

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.media3.common.util.Util
import androidx.core.graphics.drawable.toBitmap
import androidx.media3.common.util.BitmapLoader
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MediaLoaderImpl(
    private val context: Context,
    defaultDispatcher: CoroutineContext
) : BitmapLoader {
    private val scope = CoroutineScope(defaultDispatcher)
    private val requestBuilder = ImageRequest.Builder(context)

    /**
     * Accepts only MIME types that Media3's Util reports as decodable by Android's BitmapFactory.
     */
    override fun supportsMimeType(mimeType: String): Boolean = Util.isBitmapFactorySupportedMimeType(mimeType)

    override fun loadBitmap(uri: Uri): ListenableFuture<Bitmap> =
        loadMediaAsync { ImageRequest.Builder(context).data(uri).build() }

    override fun decodeBitmap(data: ByteArray): ListenableFuture<Bitmap> =
        loadMediaAsync { ImageRequest.Builder(context).data(data).build() }

    /**
     * The lambda runs inside the coroutine, so the ImageRequest is built on the dispatcher's
     * thread, not the caller's.
     */
    private fun loadMediaAsync(request: () -> ImageRequest): ListenableFuture<Bitmap> =
        SettableFuture
            .create<Bitmap>()
            .let { job ->
                scope.launch {
                    try {
                        val result = context.imageLoader.execute(request())
                        // A success has its drawable converted to a bitmap, and an error result
                        // passes its throwable into the future.
                        when (result) {
                            is SuccessResult -> job.set(result.drawable.toBitmap())
                            is ErrorResult -> job.setException(result.throwable)
                        }
                    } catch (e: Exception) {
                        // Exceptions from the load or the conversion still complete the future, so
                        // waiters are not left pending.
                        job.setException(e)
                    }
                }
                job
            }
}
