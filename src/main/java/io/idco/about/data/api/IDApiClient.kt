/*
 * Builds Retrofit instances for a fixed base URL, each on a new OkHttpClient with timeouts, full
 * body logging and an optional disk cache. getClient picks the Gson converter: the default one, or
 * one with a custom deserializer registered for a single class. When a cache directory is set, a
 * network interceptor replaces each response's Cache-Control header with a value derived from
 * Options. The cache, and what it stores, therefore depends on those options rather than on the
 * server.
 */
package io.idco.about.data.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

abstract class IDApiClient(
    private var cacheDirectoryFile: File?,
    private var baseUrl: String
) {

    /**
     * All timeouts are in milliseconds: connect is 30 000 ms (30 s), while read and write below
     * are 60 000 ms (60 s).
     */
    private fun getTimeOutConnect():Long {
        return 1000L * 30
    }
    private fun getTimeOutRead():Long {
        return  1000L * 60
    }
    private fun getTimeOutWrite():Long {
        return  1000L * 60
    }

    /**
     * 10 * 1024 * 1024 = 10 485 760 bytes, so the disk cache is capped at 10 MiB.
     */
    private fun getCacheSize(): Long {
        return  10 * 1024 * 1024
    }

    fun getClient(
        options: Options? = null,
        cs: Class<*>? = null,
        deserializer: JsonDeserializer<*>? = null
    ): Retrofit = if (cs == null) {
        create(options = options)
    } else {
        // The deserializer is registered for exactly the type cs, and every other type uses Gson's
        // default handling.
        val gson = GsonBuilder().registerTypeAdapter(cs, deserializer).create()
        val gsonConverterFactory = GsonConverterFactory.create(gson)
        create(gsonConverterFactory, options)
    }

    private fun create(
        factory: GsonConverterFactory? = null, options: Options? = null
    ): Retrofit {
        // createOkHttpClient is called with logging set to true, so every client built here logs
        // bodies.
        return Retrofit.Builder().baseUrl(baseUrl)
            .client(createOkHttpClient(options,true))
            .addConverterFactory(factory ?: GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    private fun createOkHttpClient(options: Options? = null,isEnabledLog:Boolean = true): OkHttpClient {
        var builder = OkHttpClient.Builder().connectTimeout(getTimeOutConnect(), TimeUnit.MILLISECONDS)
            .writeTimeout(getTimeOutWrite(), TimeUnit.MILLISECONDS).readTimeout(getTimeOutRead(), TimeUnit.MILLISECONDS)

        builder = addCacheToOkHttpClientIfNeed(builder,options)

        // Logs full request and response bodies
        if(isEnabledLog) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(httpLoggingInterceptor)
        }

        return builder.build()
    }

    companion object {
        const val CACHE_DEFAULT = 60 // seconds
    }

    /**
     * Runs as a network interceptor, so it rewrites the server's response before OkHttp's cache
     * decides whether to store it.
     */
    private fun getCacheInterceptor(options: Options? = null) = Interceptor { chain ->
        val originalResponse = chain.proceed(chain.request())
        val cacheControl = createCacheControl(options)
        originalResponse.newBuilder().header("Cache-Control", cacheControl).build()
    }

    private fun addCacheToOkHttpClientIfNeed(
        builder: OkHttpClient.Builder,
        options: Options? = null
    ): OkHttpClient.Builder {
        try {
            // A null directory returns the builder untouched, with no cache and no interceptor; if
            // building the Cache throws, the trace is printed and neither is added.
            cacheDirectoryFile ?: return builder
            builder.cache(Cache(cacheDirectoryFile!!, getCacheSize()))
            builder.addNetworkInterceptor(getCacheInterceptor(options))

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return builder
    }

    /**
     * For example, Options(isEnabledCache = true, cacheTime = 120) gives "max-age=120"; null
     * options or a disabled cache give "no-cache".
     */
    private fun createCacheControl(options: Options? = null) =
        if (options != null && options.isEnabledCache) CacheControl.Builder()
            .maxAge(options.cacheTime, TimeUnit.SECONDS).build().toString()
        else "no-cache"

    /**
     * cacheTime is in seconds and defaults to CACHE_DEFAULT (60).
     */
    class Options(
        var isEnabledCache: Boolean = false,
        var cacheTime: Int = CACHE_DEFAULT
    )


}
