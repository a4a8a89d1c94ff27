package app.armadillo

import app.prefs.di.RequestMapper
import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSink
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource

/**
 * The encryption of the v2 player's caches (CacheDataSourceFactory): what is written into a cache
 * is AES-encrypted with the given key, and what is read from it decrypted.
 */
class ExoplayerEncryption(private val secretKey: ByteArray) : RequestMapper {

    override fun mapRequest(request: Cache): DataSink.Factory =
        DataSink.Factory { AesCipherDataSink(secretKey, CacheDataSink(request, Long.MAX_VALUE), ByteArray(3897)) }

    override fun mapResponse(response: DataSource.Factory): DataSource.Factory =
        DataSource.Factory { AesCipherDataSource(secretKey, response.createDataSource()) }
}
