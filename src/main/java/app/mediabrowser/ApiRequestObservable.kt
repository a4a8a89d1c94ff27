package app.mediabrowser

import app.reactive.SessionObservable
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequestException
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Runs the request in the background when subscribed: its parsed data, else an
 * ApiRequestException with the failure.
 */
internal fun ApiClient.ApiRequest.toObservable(): SessionObservable<Any?> = SessionObservable.from(
    Observable.fromCallable {
        val response = executeSync()
        if (!response.isSuccessful) throw ApiRequestException(response.failure)
        response.data
    }.subscribeOn(Schedulers.io())
)
