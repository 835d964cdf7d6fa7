/*
 * Declares the two POST calls the presenters make. Each returns an Observable of the raw Retrofit
 * Response rather than the body, so callers can read status codes and error bodies as well.
 */
package io.idco.about.data.api

import io.idco.about.mvp.form.model.IDFormModel
import io.idco.about.mvp.idcorp.model.IdCorpModel
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The company API's calls, relative to the client's base URL.
 */
interface IDApiService {

    @POST("detail")
    fun requestDetail(@Body request: IdCorpModel.Request): Observable<Response<IdCorpModel.Response>>

    @POST("form")
    fun sendForm(@Body request: IDFormModel.Request): Observable<Response<SimpleResponse>>
}
