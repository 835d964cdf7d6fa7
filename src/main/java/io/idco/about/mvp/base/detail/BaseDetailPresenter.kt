/*
 * Provides three API lifecycle lambdas that pass the request type to the attached detail view's
 * progress and error methods.
 */
package io.idco.about.mvp.base.detail

import io.idco.about.data.DataManager
import io.idco.about.data.api.IDApiManager
import io.idco.about.mvp.base.BasePresenter
import retrofit2.Response

open class BaseDetailPresenter<V : IBaseDetailMvpView<*>>(dataManager: DataManager)
    : BasePresenter<V>(dataManager) {

    val onPreApi: (IDApiManager.RequestType) -> Unit = { rt ->
        mvpView.onShowProgressDetail(rt)
    }

    val onCompletedApi: (IDApiManager.RequestType) -> Unit = { rt ->
        mvpView.onHideProgressDetail(rt)
    }

    /**
     * The response may be null and is passed on unchecked, so the view must handle a missing
     * response.
     */
    val onErrorApi: (IDApiManager.RequestType, Response<*>?) -> Unit = { rt, rs ->
        mvpView.onApiErrorDetail(rt, rs)
    }
}
