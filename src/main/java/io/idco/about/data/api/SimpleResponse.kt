/*
 * Gson-mapped API reply with a numeric status and an optional message and body. Its success
 * handling only calls ParentResponse's default.
 */
package io.idco.about.data.api

import com.google.gson.annotations.SerializedName

import io.idco.about.data.DataManager

open class SimpleResponse(
    @field:SerializedName("status")
    var status: Int = 0,
    @field:SerializedName("message")
    var message: String? = null,
    @field:SerializedName("body")
    var body: String? = null
) : ParentResponse {
    override fun onSuccess(dataManager: DataManager) {
        super.onSuccess(dataManager)
    }
}
