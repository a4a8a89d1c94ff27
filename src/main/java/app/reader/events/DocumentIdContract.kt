/*
 * Types a Launcher whose argument carries a document id or explicitly none, and whose output is a
 * Flow of non-null values.
 */
package app.reader.events

import app.base.Launcher

interface DocumentIdContract : Launcher<DocumentIdContract.DocIdArgument, kotlinx.coroutines.flow.Flow<Any>> {

  sealed class DocIdArgument {
    object NoDocId : DocIdArgument()

    data class ForDocId(val documentId: Int) : DocIdArgument()
  }

}
