/*
 * Declares the view side of detail screens: show and hide progress and report errors per request
 * type, and fill the screen with a loaded model.
 */
package io.idco.about.mvp.base.detail

import io.idco.about.data.api.IDApiManager
import io.idco.about.mvp.base.IMvpView
import retrofit2.Response

interface IBaseDetailMvpView<in T> : IMvpView {

    fun onApiFillData(model: T)

    fun onApiErrorDetail(requestType: IDApiManager.RequestType, rs: Response<*>?)

    fun onShowProgressDetail(requestType: IDApiManager.RequestType)

    fun onHideProgressDetail(requestType: IDApiManager.RequestType)
}
