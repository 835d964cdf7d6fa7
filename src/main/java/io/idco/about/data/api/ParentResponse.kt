/*
 * Response bodies implement this to act on DataManager after success.
 */
package io.idco.about.data.api

import io.idco.about.data.DataManager

interface ParentResponse {
    fun onSuccess(dataManager: DataManager){}
}
