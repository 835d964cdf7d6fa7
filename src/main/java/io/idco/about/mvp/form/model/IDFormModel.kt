/*
 * Request body for the form POST. Gson writes each field under its SerializedName key, so the JSON
 * keys stay fixed if the properties are renamed.
 */
package io.idco.about.mvp.form.model

import com.google.gson.annotations.SerializedName

class IDFormModel {

    class Request(
        @SerializedName("id") var id: Int,
        @SerializedName("name") var name: String,
        @SerializedName("phone") var phone: String,
        @SerializedName("message") var message: String
    )
}
