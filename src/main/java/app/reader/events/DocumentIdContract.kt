package app.reader.events

import app.base.Launcher

internal interface DocumentIdContract : Launcher {

  /**
   * NoDocId marks an absent id instead of using a nullable Int.
   */
  sealed class DocIdArgument {
    object NoDocId : DocIdArgument()

    data class ForDocId(val documentId: Int) : DocIdArgument()
  }

}
