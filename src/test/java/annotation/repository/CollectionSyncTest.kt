package annotation.repository

import apiserver.LocalApiServer
import app.di3.ServiceLocator
import app.sync2.CloudBackedFlow
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import com.solvirel.dataia.api.model.CollectionApi
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The user's collections as the app's collection sync (CollectionSync, as its component binds it) keeps them with the server. */
@RunWith(AppTestRunner::class)
class CollectionSyncTest {

    private val server = LocalApiServer.start(0, null).also { ApiClient.configureHost("http", it.authority, "/api/v2/") }

    @After
    fun stopServer() = server.stop()

    /** A delete of one of the user's collections (its server id) takes it off the server and reports success. */
    @Test
    fun aDeletedCollectionLeavesTheServer() {
        AppStart.signIn()
        val onServer = (ApiClient.post(ApiRequest.CollectionCreateRequest.create("Summer reads", "", true)).executeSync().data as CollectionApi).serverId
        val sync = ServiceLocator.get().javaClass.getDeclaredField("collectionSyncProvider").apply { isAccessible = true }
            .get(ServiceLocator.get()).let { (it as Provider<*>).get() as CollectionSync }

        val id = CloudBackedFlow.ItemID(onServer.toLong(), onServer.toLong())
        assertEquals(true, runBlocking { sync.syncItem(null, id, forced = true) })
        assertEquals(0, (ApiClient.get(ApiRequest.CollectionInfoRequest.create(onServer)).executeSync().data as Array<*>).size)
    }
}
