/*
 * Fetches a document's annotations from the server and hands them to the caller as LocalAnnotation
 * values. fetchAnnotations builds the list request and runs it with a FetchCallback. That callback
 * forwards failures untouched and, on success, maps each returned Annotation through
 * AnnotationMapper.fromAnnotation before calling doOnSuccess.
 */
package annotation.bridge

import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.dataia.room.model.Annotation

class AnnotationFetcher {
    private class FetchCallback(private val doOnFailure: Function1<FailureInformation?, Unit>, private val doOnSuccess: Function1<Array<LocalAnnotation>?, Unit>) : ApiCallback<Any?>() {
        override fun onFailure(failureInformation: FailureInformation?) {
            doOnFailure.invoke(failureInformation)
        }

        override fun onSuccess(result: Any?) {
            // The untyped result is cast to an annotation array, and a null result reaches
            // doOnSuccess as null.
            val incoming = result as Array<Annotation?>?
            deliverAnnotations(incoming)
        }

        private fun deliverAnnotations(arr: Array<Annotation?>?) {
            val localAnnotationArray: Array<LocalAnnotation>?
            if (arr == null) {
                localAnnotationArray = null
            } else {
                val outList = ArrayList<LocalAnnotation>(arr.size)
                for (item in arr) {
                    // A null element throws here, so doOnSuccess is not called for that response.
                    val mapped = AnnotationMapper.fromAnnotation(item!!)
                    outList.add(mapped)
                }
                localAnnotationArray = outList.toTypedArray()
            }
            doOnSuccess.invoke(localAnnotationArray)
        }
    }

    fun fetchAnnotations(documentId: Int, doOnFailure: Function1<FailureInformation?, Unit>, doOnSuccess: Function1<Array<LocalAnnotation>?, Unit>) {
        val request = ApiRequest.AnnotationListRequest.create(documentId)
        ApiClient.get(request).withCallback(FetchCallback(doOnFailure, doOnSuccess)).execute()
    }
}
