/*
 * View contract for the form screen: the base form callbacks plus the server's success message.
 */
package io.idco.about.mvp.form.view

import io.idco.about.data.api.SimpleResponse
import io.idco.about.mvp.base.form.IBaseFormMvpView

interface IIDFormMvpView : IBaseFormMvpView {
    fun onApiSentForm(response: SimpleResponse)
}
