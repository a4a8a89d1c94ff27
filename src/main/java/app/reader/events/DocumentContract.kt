/*
 * Fixes a Launcher's input to a page request, either going back or opening a document by id, and
 * its output to an untyped Flow.
 */
package app.reader.events

import app.base.Launcher

interface DocumentContract : Launcher<DocumentContract.ViewGarteVoPageRequest, kotlinx.coroutines.flow.Flow<Any?>> {

  sealed class ViewGarteVoPageRequest {

    object PageBackRequest : ViewGarteVoPageRequest()
    data class ForDocument(val docId: Int) : ViewGarteVoPageRequest()
  }

}
