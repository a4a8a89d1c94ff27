/*
 * Creates Media3 downloaders for audio. Each request gets its own data source: optional HTTP
 * headers are decoded from the request's stored data, and the HTTP factory that carries them is
 * wrapped for local schemes. That source goes through audioCacheManager into a new
 * DefaultDownloaderFactory, and all of these factories share one executor.
 */
package app.audio.download

import android.app.Application
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.audio3.AudioDownloadData
import app.injection2.Log
import app.ui.binding.ScreenComponentFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Provides a Downloader whose data source is built by the [audioCacheManager]
 * and sends the headers stored in the data of the [DownloadRequest].
 */
class AudioDownloaderFactory(
  private val application: Application,
  private val audioCacheManager: ScreenComponentFactory
) : DefaultDownloaderFactory(CacheDataSource.Factory(), executor) {

  override fun createDownloader(request: DownloadRequest): Downloader {
    // The cast sits inside runCatching, so stored data of another type fails the same way as
    // unreadable bytes do.
    val deserialized = runCatching { deserialize(request.data) as AudioDownloadData }
    val exception = deserialized.exceptionOrNull()
    if (exception != null) {
      // The payload is logged as UTF-8 text when it decodes, and as a fixed placeholder otherwise.
      Log.fatalWithThrowable(
        "AudioDownloaderFactory",
        "Deserialization Failure for headers: " +
          "${runCatching { request.data.toString(Charsets.UTF_8) }.getOrElse { "Malformed Header Data" }}",
        exception
      )
    }
    // After a failure this is null, so the downloader is built without the stored headers.
    val downloadData = deserialized.getOrNull()
    Log.debugWithTag(
      "AudioDownloaderFactory",
      "Creating downloader for request: id=${request.id}, mimeType=${request.mimeType}, uri=${request.uri}",
    )
    val bandwidthMeter = DefaultBandwidthMeter.Builder(application).build()
    val factoryBuilder = DefaultHttpDataSource.Factory()
      .setUserAgent(application.getArmadilloUserAgent())
      .setTransferListener(bandwidthMeter)
      .setAllowCrossProtocolRedirects(true)
    downloadData?.headers?.let { factoryBuilder.setDefaultRequestProperties(it) }
    // DefaultDataSource serves local and content URIs itself and hands network URIs to the HTTP
    // factory.
    val dataSourceFactory = DefaultDataSource.Factory(application, factoryBuilder)

    return DefaultDownloaderFactory(audioCacheManager.create2(dataSourceFactory), executor)
      .createDownloader(request)
  }

  private companion object {
    /**
     * One fixed pool of six threads lives in the companion, so every instance and its superclass
     * share it.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(6)
  }
}
