package app.library2

/**
 * Maps a flat list of IDs to a list of batch of IDs, with no more than 20 items per batch.
 */
class IdBatcher : CollectionMapper<Int, List<Int>> {

    override fun map(ids: Collection<Int>): List<List<Int>> {
        // The last batch holds the remainder: 45 IDs give batches of 20, 20 and 5; no IDs give an
        // empty list.
        return ids.chunked(20)
    }

    companion object
}
