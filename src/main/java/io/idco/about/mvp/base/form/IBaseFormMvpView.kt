/*
 * Extends the API view contract with form callbacks for warnings, validation and unauthorized
 * errors, coded form errors, and clearing shown errors.
 */
package io.idco.about.mvp.base.form

import io.idco.about.data.api.ParentResponse
import io.idco.about.mvp.base.IBaseApiMvpView
import retrofit2.Response

interface IBaseFormMvpView : IBaseApiMvpView {

    fun onApiWarningShow(response: ParentResponse)

    fun onApiErrorValidation(rs: Response<*>?)

    fun onApiErrorUnauthorized()

    fun onErrorForm(errorCode: Int)

    fun onHideErrorForms()
}
