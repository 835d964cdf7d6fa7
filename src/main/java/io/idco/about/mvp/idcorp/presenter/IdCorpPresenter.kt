/*
 * Fetches the company detail with the given client options through dataManager.api.run, reusing
 * the base detail presenter's progress and error callbacks. A non-null body is handed to the
 * view's onApiFillData.
 */
package io.idco.about.mvp.idcorp.presenter

import io.idco.about.data.DataManager
import io.idco.about.data.api.IDApiClient
import io.idco.about.mvp.base.detail.BaseDetailPresenter
import io.idco.about.mvp.idcorp.model.IdCorpModel
import io.idco.about.mvp.idcorp.view.IIdCorpMvpView

class IdCorpPresenter<V : IIdCorpMvpView>(dataManager: DataManager) : BaseDetailPresenter<V>(dataManager) {

    fun requestApiDetail(request: IdCorpModel.Request, options: IDApiClient.Options) {
        dataManager.api.run(
            obs = dataManager.api.requestDetail(request, options),
            onPreApi = onPreApi,
            onCompletedApi = onCompletedApi,
            onSuccessApi = { _, body -> body?.let { mvpView.onApiFillData(it) } },
            onErrorApi = onErrorApi)
    }
}
