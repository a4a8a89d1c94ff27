package app.adapter

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The app's one image loader: Picasso's shared instance, which keeps the memory and disk caches.
 */
object ImageCache {
    @JvmStatic
    val picasso: Picasso
        get() = Picasso.get()

    @JvmStatic
    fun get(): Picasso = picasso

    @JvmStatic
    fun getInstance(): Picasso = picasso

    /** Loads the image off the main thread; null when there is no URL or the load fails. */
    suspend fun fetchBitmap(url: String?): Drawable? {
        if (url.isNullOrEmpty()) return null
        return withContext(Dispatchers.IO) {
            try {
                BitmapDrawable(Resources.getSystem(), picasso.load(url).get())
            } catch (e: IOException) {
                null
            }
        }
    }
}
