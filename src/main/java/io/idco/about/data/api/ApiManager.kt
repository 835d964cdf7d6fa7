package io.idco.about.data.api

import io.idco.about.data.DataManager
import java.io.File

class ApiManager(dataManager: DataManager) : IDApiManager(dataManager) {

    object Url {
        private const val BASE = "api-host.example"
        private const val PREFIX_HTTP = "https://"
        const val API = "$PREFIX_HTTP$BASE/"
        const val HOME = "$PREFIX_HTTP$BASE"
    }

    override fun createApiClient(): IDApiClient {
        return ApiClient(dataManager)
    }

    /**
     * Caches responses in the context's "responses" cache directory. The JVM system property
     * idco.api.url, where set, replaces Url.API.
     */
    class ApiClient(dataManager: DataManager) : IDApiClient(File(dataManager.context.cacheDir, "responses"), System.getProperty("idco.api.url") ?: Url.API)
}
