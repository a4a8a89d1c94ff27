package app.library2

/**
 * Maps a flat list of IDs to a list of batch of IDs, with no more than 20 items per batch.
 */
class IdBatcher : CollectionMapper {

    override fun map(ids: Collection<*>): List<*> {
        // The last batch holds the remainder: 45 IDs give batches of 20, 20 and 5; no IDs give an
        // empty list.
        return ids.chunked(20)
    }

    companion object
}
