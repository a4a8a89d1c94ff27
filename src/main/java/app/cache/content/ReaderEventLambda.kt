/*
 * Suspend function that returns its Epub payload argument unchanged and ignores the second, Unit
 * argument.
 */
package app.cache.content

import app.library.sync.DocumentStore

@Suppress("UNCHECKED_CAST")
internal class ReaderEventLambda : suspend (DocumentStore.DocumentPayload.Epub, Unit) -> DocumentStore.DocumentPayload.Epub {

  override suspend fun invoke(
    t1: DocumentStore.DocumentPayload.Epub,
    t2: Unit
  ): DocumentStore.DocumentPayload.Epub {
    val it = t1
    return it
  }
}
