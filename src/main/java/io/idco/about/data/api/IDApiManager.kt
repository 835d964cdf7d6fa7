/*
 * Turns a subclass-supplied IDApiClient into IDApiService proxies and runs their Rx observables of
 * Retrofit responses. run calls onPreApi on the caller's thread, then subscribes on the io
 * scheduler and delivers results on the Android main thread. Each emission first calls
 * onCompletedApi. It then either lets a ParentResponse body update DataManager before
 * onSuccessApi, or calls onErrorApi. Stream errors caused by JSON parsing become a synthetic
 * response coded LOCAL_ERROR, and all other errors reach onErrorApi as null.
 */
package io.idco.about.data.api

import android.annotation.SuppressLint
import com.google.gson.JsonDeserializer
import io.idco.about.data.DataManager
import io.idco.about.mvp.form.model.IDFormModel
import io.idco.about.mvp.idcorp.model.IdCorpModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Response

abstract class IDApiManager(var dataManager: DataManager) {
    /**
     * Called on every getClient, so each request builds a fresh Retrofit and OkHttpClient.
     */
    abstract fun createApiClient(): IDApiClient

    object Code {
        const val SUCCESS = 200
        private const val UNAUTHORIZED = 401
        private const val NOT_FOUND = 404
        private const val DATA_NOT_VALID = 422

        /**
         * 800 lies outside the HTTP status range, which marks a response that run built locally
         * after a JSON parse failure.
         */
        const val LOCAL_ERROR = 800

        const val FAIL = -1
        const val IMAGE_LONG_SIZE = -2
        const val PROGRESS = -3

        fun isSuccessful(response: Response<*>?): Boolean {
            // Success needs both a 2xx status and a non-null body, so a 2xx with an empty body
            // counts as failure; a null response gives false.
            return (response?.isSuccessful ?: false) && response?.body() != null
        }

        fun isValidateError(response: Response<*>?): Boolean {
            return response != null && response.code() == DATA_NOT_VALID
        }

        fun isNotFound(response: Response<*>?): Boolean {
            return response != null && response.code() == NOT_FOUND
        }

        fun isUnauthorized(response: Response<*>?): Boolean {
            return response != null && response.code() == UNAUTHORIZED
        }
    }

    /**
     * toString returns name, so callbacks can tell requests apart by it; DEFAULT is used when a
     * caller passes no type.
     */
    class RequestType(var name: String) {
        override fun toString(): String {
            return name
        }

        companion object {
            val DEFAULT = RequestType("DEFAULT")
        }
    }

    private inline fun <reified T : Any> getClient(
        options: IDApiClient.Options? = null,
        clazz: Class<*>? = null,
        deserializer: JsonDeserializer<*>? = null
    ): T {
        // Reified T lets T::class.java hand the service interface to Retrofit.create.
        return createApiClient().getClient(options, clazz, deserializer).create(T::class.java)
    }

    fun requestDetail(request: IdCorpModel.Request, options: IDApiClient.Options?) =
        getClient<IDApiService>(options).requestDetail(request)

    /**
     * No options are passed here, so if a cache directory is set, form responses are rewritten to
     * "no-cache".
     */
    fun sendForm(request: IDFormModel.Request) = getClient<IDApiService>().sendForm(request)

    @SuppressLint("CheckResult")
    fun <T> run(
        requestType: RequestType = RequestType.DEFAULT,
        obs: Observable<Response<T>>,
        onPreApi: ((requestType: RequestType) -> Unit) = {},
        onCompletedApi: ((requestType: RequestType) -> Unit) = {},
        onSuccessApi: (requestType: RequestType, body: T?) -> Unit = { _, _ -> },
        onErrorApi: (requestType: RequestType, response: Response<*>?) -> Unit = { _, _ -> }

    ) {
        var tmpObs =
            obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


        try{
            // Runs synchronously before subscribing; an exception here is printed and does not
            // stop the request.
            onPreApi.invoke(requestType)
        }
        catch (exception:Exception){
            exception.printStackTrace()
        }



        tmpObs.subscribe({ response ->
            try {
                try{
                    // Called before the success or error branch, so any work it does precedes
                    // onSuccessApi and onErrorApi.
                    onCompletedApi.invoke(requestType)
                }
                catch (exception:Exception){
                    exception.printStackTrace()

                }

                if (Code.isSuccessful(response)) {
                    try {
                        (response?.body() as? ParentResponse)?.onSuccess(dataManager = dataManager)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    onSuccessApi.invoke(requestType, response?.body())
                } else {
                    // Also reached for a 2xx response whose body is null.
                    onErrorApi.invoke(requestType, response)
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }

        }, { error ->
            try {


                // Comparing simple class names matches Gson's MalformedJsonException and
                // JsonSyntaxException without checking their types.
                val errorName = error.javaClass.simpleName



                // If this throws, the outer catch prints it and onErrorApi is skipped.
                onCompletedApi.invoke(requestType)

                // For example, a JsonSyntaxException yields an error Response with code 800 whose
                // body text is "JsonSyntaxException"; an IOException yields null.
                val response = if (errorName == "MalformedJsonException" || errorName == "JsonSyntaxException") {
                    val body = ResponseBody.create(MediaType.parse("json"), errorName)
                    Response.error<Any>(Code.LOCAL_ERROR, body)
                } else null

                onErrorApi.invoke(requestType, response)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        })
    }
}
