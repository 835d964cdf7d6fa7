/*
 * Routes API lifecycle events to a form view. Start and finish turn loading on and off, and each
 * failure goes to the validation, unauthorized or unknown handler.
 */
package io.idco.about.mvp.base.form

import io.idco.about.data.DataManager
import io.idco.about.data.api.IDApiManager
import io.idco.about.mvp.base.BasePresenter
import retrofit2.Response

open class BaseFormPresenter<V : IBaseFormMvpView>(dataManager: DataManager)
    : BasePresenter<V>(dataManager) {

    val onPreApi: (IDApiManager.RequestType) -> Unit = { rt ->
        mvpView.onShowLoading(rt)
    }

    val onCompletedApi: (IDApiManager.RequestType) -> Unit = {
        mvpView.onHideLoading()
    }

    /**
     * The checks run in order, so validation wins over unauthorized, and any other response
     * reaches onApiErrorUnknown.
     */
    val onErrorApi: (IDApiManager.RequestType, Response<*>?) -> Unit = { _, rs ->
        when {
            IDApiManager.Code.isValidateError(rs) -> mvpView.onApiErrorValidation(rs)
            IDApiManager.Code.isUnauthorized(rs) -> mvpView.onApiErrorUnauthorized()
            else -> mvpView.onApiErrorUnknown(rs)
        }
    }
}
