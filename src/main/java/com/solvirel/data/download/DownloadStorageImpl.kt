/*
 * Holds download state in memory in two synchronized lists, one for queued documents and one for
 * documents being downloaded. Three concurrent maps keyed by docId hold progress, start time and
 * attempt count. Each structure is reached only through an inner-class view returned by a getter,
 * so every holder of this storage shares the same collections. In the list views, add2 and add3
 * remove a document, while setSelected and remove4 add one; getAt and removeAt take a docId, not a
 * position.
 */
package com.solvirel.data.download

import document.model.Document2
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class DownloadStorageImpl : DownloadStorage {

    override fun getDownloadList(): DownloadingStore = downloadingStore

    override fun getIntStore(): AttemptCounter = attemptCounter

    override fun getLongStore(): StartTimeStore = startTimeStore

    override fun getFloatStore(): ProgressStore = progressStore

    override fun getDownloadSet(): QueueStore = queueStore

    /** Looks a document up among the ones being downloaded, then the queued ones; null when in neither. */
    override fun getDocumentStore() = DownloadStorage.DocumentStore { docId ->
        downloadingList.toList().firstOrNull { it.docId == docId } ?: queue.toList().firstOrNull { it.docId == docId }
    }

    inner class StartTimeStore : DownloadStorage.LongStore {

        /**
         * Null when no start time was recorded for the docId.
         */
        override fun getLong(docId: Int): Long? = startTimeMap[docId]

        override fun setLong(docId: Int, value: Long) {
            startTimeMap[docId] = value
        }

    }

    inner class AttemptCounter : DownloadStorage.IntStore {

        fun setCount(docId: Int, attemptCount: Int) {
            attemptCountMap[docId] = attemptCount
        }

        /**
         * Absent docIds count as 0, so after reset the next getCount returns 1.
         */
        override fun getInt(docId: Int): Int = attemptCountMap[docId] ?: 0

        override fun reset(docId: Int) {
            attemptCountMap.remove(docId)
        }

        // Increments the stored count and returns the new value
        override fun getCount(docId: Int): Int {
            // For example, a stored 2 becomes 3 and 3 is returned.
            setCount(docId, getInt(docId) + 1)
            return getInt(docId)
        }
    }

    inner class ProgressStore : DownloadStorage.FloatStore {

        /**
         * Defaults to 0f for docIds with no recorded progress.
         */
        override fun getFloat(docId: Int): Float = progressMap[docId] ?: 0f

        override fun setFloat(docId: Int, value: Float) {
            progressMap[docId] = value
        }
    }

    inner class DownloadingStore : DownloadStorage.DownloadList {

        /**
         * The argument is matched against docId, not used as a list position, and the scan holds
         * the list's lock.
         */
        override fun getAt(index: Int): Document2? = synchronized(downloadingList) {
            downloadingList.firstOrNull { it.docId == index }
        }

        override fun isEmpty3(): Boolean = downloadingList.isNotEmpty()

        override fun add3(document: Document2) {
            // Removes by equality with the given object, whereas removeAt matches on docId.
            downloadingList.remove(document)
        }

        /**
         * Returns a separate list, so callers can iterate it while the store keeps changing.
         */
        override fun getItems(): List<Document2> = downloadingList.toList()

        override fun removeAt(index: Int) {
            // Drops every entry with this docId, holding the list's lock during the scan.
            synchronized(downloadingList) { downloadingList.removeAll { it.docId == index } }
        }

        override fun remove4(document: Document2) {
            // Appends without a duplicate check; setDocumentStateDownloading calls isSelected
            // before using it.
            downloadingList.add(document)
        }

        override fun isSelected(index: Int): Boolean = containsDocumentId(downloadingList, index)
    }

    inner class QueueStore : DownloadStorage.DownloadSet {

        /**
         * Peeks at the head without removing it, and returns null when the queue is empty.
         */
        override fun next(): Document2? = synchronized(queue) { if (queue.isNotEmpty()) queue[0] else null }

        override fun isEmpty2(): Boolean = queue.isNotEmpty()

        override fun add2(document: Document2) {
            queue.remove(document)
        }

        override fun getItems(): List<Document2> = queue.toList()

        /**
         * With queue [A, B], setSelected(C, true) gives [C, A, B] and next() returns C; with false
         * it gives [A, B, C].
         */
        override fun setSelected(document: Document2, downloadEarly: Boolean) {
            if (downloadEarly) {
                queue.add(0, document)
            } else {
                queue.add(document)
            }
        }

        override fun isSelected(docId: Int) = containsDocumentId(queue, docId)
    }

    /**
     * Locks the container itself, which is the monitor Collections.synchronizedList uses, because
     * iterating such a list is consistent only while that lock is held.
     */
    private fun containsDocumentId(
        container: List<Document2>,
        documentId: Int
    ): Boolean = synchronized(container) {
        container.firstOrNull { it.docId == documentId } != null
    }

    /**
     * The views touch these collections only when their methods run, so declaring them after the
     * inner classes causes no access before initialization.
     */
    private val queue = Collections.synchronizedList(mutableListOf<Document2>())
    private val progressMap = ConcurrentHashMap<Int, Float>()
    private val startTimeMap = ConcurrentHashMap<Int, Long>()
    private val attemptCountMap = ConcurrentHashMap<Int, Int>()
    private val downloadingList = Collections.synchronizedList(mutableListOf<Document2>())

    private val startTimeStore = StartTimeStore()
    private val attemptCounter = AttemptCounter()
    private val progressStore = ProgressStore()
    private val queueStore = QueueStore()
    private val downloadingStore = DownloadingStore()
}
