package app.data.review

import catalog.SectionCardSeeder
import com.solvirel.domain.entities.CoreMetadataDocument
import document.model.Document2
import documents.DocumentSource
import app.reader.errors.DataException
import mapping.toDocumentDetail
import app.data.AppRepository

class ReviewRepository(
    private val dataStore: SectionCardSeeder,
    private val documentApi: DocumentSource
) : AppRepository {

    override suspend fun fetchCover(id: Int): List<CoreMetadataDocument> {
        val exceptionClass = DataException::class

        try {
            val documents = dataStore.fetchGenre(id)
            // Sized to the input, since each document adds exactly one entry or the call fails.
            val detailsList = ArrayList<CoreMetadataDocument>(documents.size)

            // ...and for each document...
            for (item in documents) {
                // ...get doc, if null, we throw
                val documentId = item.serverId
                // The !! turns a missing document into a NullPointerException, which the catch
                // below hands to handleError, so one unknown serverId fails the whole list instead
                // of being skipped.
                val doc: Document2 = documentApi.getDocumentOrNull2(documentId, skipReports = true)!!
                val docId: Int = doc.docId
                val versionHist = fetchVersionHistory(docId)
                val targetStrategy = navigationTarget
                val scrollSpeed = scrollSpeed
                val userPermissions = sessionManager
                val docStats = fetchDocumentStats(docId)
                val loggedIn = isLoggedIn()

                // Entries keep the order fetchGenre returned.
                detailsList.add(
                    toDocumentDetail(
                        document = doc,
                        versionHistory = versionHist,
                        scrollStrategy = targetStrategy,
                        scrollSpeed = scrollSpeed,
                        userPermissions = userPermissions,
                        docStats = docStats,
                        loggedIn = loggedIn
                    )
                )
            }

            return detailsList
        } catch (e: Exception) {
            // Take exception, handle it, and throw for Mr. Coroutines to handle.
            handleError(this, e, exceptionClass)
        }
    }

    companion object
}
