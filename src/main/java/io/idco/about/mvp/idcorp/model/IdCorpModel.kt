/*
 * Gson models for the detail call: Request carries the company id, and Response holds the optional
 * contact and services. Every response field is nullable with a null default, so missing JSON keys
 * leave nulls that every reader must handle. Service extends BaseViewModel so it can serve
 * directly as a list row.
 */
package io.idco.about.mvp.idcorp.model

import com.google.gson.annotations.SerializedName
import io.idco.about.mvp.base.adapter.BaseViewModel

class IdCorpModel {

    class Request(@SerializedName("id") var id: Int)

    class Response(
        @SerializedName("contact") var contact: Contact? = null,
        @SerializedName("services") var services: List<Service>? = null
    )

    class Contact(
        @SerializedName("call") var call: String? = null,
        @SerializedName("email") var email: String? = null,
        @SerializedName("fb_id") var fbId: String? = null,
        @SerializedName("fb_name") var fbName: String? = null,
        @SerializedName("instagram") var instagram: String? = null,
        @SerializedName("telegram") var telegram: String? = null,
        @SerializedName("web") var web: String? = null
    )

    /**
     * A row of the services tab as it comes from the API.
     */
    class Service(
        @SerializedName("title") var title: String? = null,
        @SerializedName("description") var description: String? = null
    ) : BaseViewModel()
}
