/*
 * Posts the contact form through dataManager.api.run, reusing the base presenter's progress and
 * error callbacks. Only a non-null success body reaches the view, through onApiSentForm.
 */
package io.idco.about.mvp.form.presenter

import io.idco.about.data.DataManager
import io.idco.about.mvp.base.form.BaseFormPresenter
import io.idco.about.mvp.form.model.IDFormModel
import io.idco.about.mvp.form.view.IIDFormMvpView

class IDFormPresenter<V : IIDFormMvpView>(dataManager: DataManager) : BaseFormPresenter<V>(dataManager) {

    fun sendForm(request: IDFormModel.Request) {
        dataManager.api.run(
            obs = dataManager.api.sendForm(request),
            onPreApi = onPreApi,
            onCompletedApi = onCompletedApi,
            onSuccessApi = { _, body -> body?.let { mvpView.onApiSentForm(it) } },
            onErrorApi = onErrorApi)
    }
}
