/*
 * Gives form screens default handling of API callbacks. Loading start and end toggle isFetching
 * and the optional progress widget. Each API error callback first sets allowShowContainer, then
 * may show field errors or a toast.
 */
package io.idco.about.mvp.base.form

import android.content.Context
import android.view.View
import io.idco.about.data.api.ErrorModel
import io.idco.about.data.api.FormWSView
import io.idco.about.data.api.IDApiManager
import io.idco.about.data.api.ParentResponse
import io.idco.about.utils.toastAPI
import io.idco.widget.ProgressImpl
import retrofit2.Response

interface BaseFormImpl : IBaseFormMvpView {

    var pb_form: ProgressImpl?

    var isFetching: Boolean
    var allowShowContainer: Boolean

    val formContext: Context
    val containerViews: Array<View>
    val formViews: List<FormWSView>

    /**
     * Clears errors on every form field, and skips fields whose view is null.
     */
    override fun onHideErrorForms() {
        formViews.forEach { it.view?.hideError() }
    }

    override fun onShowLoading(requestType: IDApiManager.RequestType) {
        isFetching = true
        pb_form?.show()
    }

    override fun onHideLoading() {
        isFetching = false
        pb_form?.hide()
    }

    override fun onApiWarningShow(response: ParentResponse) {}

    /**
     * Passes the context, the form fields and the response to ErrorModel.Api for display, while
     * the unknown-error path only shows a toast.
     */
    override fun onApiErrorValidation(rs: Response<*>?) {
        onApiErrorAll()
        ErrorModel.Api().showErrors(formContext, formViews, rs, false)
    }

    override fun onApiErrorUnauthorized() {
        onApiErrorAll()
    }

    override fun onApiErrorUnknown(rs: Response<*>?) {
        onApiErrorAll()
        formContext.toastAPI(rs)
    }

    /**
     * This is the shared first step of the three API error callbacks.
     */
    fun onApiErrorAll() {
        allowShowContainer = true
    }

    override fun onErrorForm(errorCode: Int) {}
}
