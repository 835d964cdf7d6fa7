/*
 * Fragment base for form screens that fits BaseFormImpl's default behaviour into the tab-fragment
 * hierarchy. Once the view exists, it looks up the progress widget with id pb and stores it in
 * pb_form. Each loading, validation, authorisation, warning and error callback only forwards to
 * BaseFormImpl's implementation through super<BaseFormImpl>. Subclasses override formViews and
 * containerViews to supply their own fields and containers.
 */
package io.idco.about.mvp.base

import android.content.Context
import android.os.Bundle
import android.view.View

import io.idco.about.R
import io.idco.about.data.api.FormWSView
import io.idco.about.data.api.IDApiManager
import io.idco.about.data.api.ParentResponse
import io.idco.about.mvp.base.form.BaseFormImpl
import io.idco.widget.ProgressImpl

import retrofit2.Response

abstract class IDBaseFormFragment : IDBaseTabFragment(), BaseFormImpl {

    override var pb_form: ProgressImpl? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the layout has no view with id pb.
        pb_form = view.findViewById(R.id.pb)
    }

    override var isFetching: Boolean = false
    override var allowShowContainer: Boolean = true

    /**
     * Throws if read while the fragment has no context.
     */
    override val formContext: Context get() = context!!

    /**
     * A getter, so every read returns a new empty list. Items added to it are lost.
     */
    override val formViews: ArrayList<FormWSView> get() = ArrayList()

    override val containerViews: Array<View> get() = emptyArray()

    override fun onApiErrorAll() {
        super<BaseFormImpl>.onApiErrorAll()
    }

    override fun onHideErrorForms() {
        super<BaseFormImpl>.onHideErrorForms()
    }

    override fun onShowLoading(requestType: IDApiManager.RequestType) {
        super<BaseFormImpl>.onShowLoading(requestType)
    }

    override fun onHideLoading() {
        super<BaseFormImpl>.onHideLoading()
    }

    override fun onErrorForm(errorCode: Int) {
        super<BaseFormImpl>.onErrorForm(errorCode)
    }

    override fun onApiWarningShow(response: ParentResponse) {
        super<BaseFormImpl>.onApiWarningShow(response)
    }

    override fun onApiErrorValidation(rs: Response<*>?) {
        super<BaseFormImpl>.onApiErrorValidation(rs)
    }

    override fun onApiErrorUnauthorized() {
        super<BaseFormImpl>.onApiErrorUnauthorized()
    }

    override fun onApiErrorUnknown(rs: Response<*>?) {
        super<BaseFormImpl>.onApiErrorUnknown(rs)
    }

}
