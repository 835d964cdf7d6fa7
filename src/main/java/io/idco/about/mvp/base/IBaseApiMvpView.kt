/*
 * View contract for API screens: show loading for a request type, hide it, and report unknown
 * errors.
 */
package io.idco.about.mvp.base

import io.idco.about.data.api.IDApiManager

import retrofit2.Response

interface IBaseApiMvpView : IMvpView {

    fun onShowLoading(requestType: IDApiManager.RequestType)

    fun onHideLoading()

    fun onApiErrorUnknown(rs: Response<*>?)

}
