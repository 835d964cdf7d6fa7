/*
 * Services tab: shows response.services, one row per service with title and description. A null
 * list gives an empty tab rather than an error.
 */
package io.idco.about.mvp.service.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.idco.about.R
import io.idco.about.mvp.base.IDActivity
import io.idco.about.mvp.base.IDBaseListFragment
import io.idco.about.mvp.base.adapter.BaseViewHolder
import io.idco.about.mvp.base.adapter.BaseViewModel
import io.idco.about.mvp.base.adapter.IDAdapter
import io.idco.about.mvp.idcorp.model.IdCorpModel

class IDServiceFragment : IDBaseListFragment() {

    override fun createAdapter(activity: IDActivity, response: IdCorpModel.Response): IDAdapter =
        IDServiceAdapter(activity, response.services ?: emptyList())

    class IDServiceAdapter(activity: IDActivity, list: List<BaseViewModel>) : IDAdapter(activity, list) {
        // Rows use the nested ViewHolder below. Its onBind receives each Service model.
        override fun getViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(inflate(R.layout.idco_item_service, parent))
    }

    class ViewHolder(view: View) : BaseViewHolder<IdCorpModel.Service>(view) {
        /**
         * The !! makes construction throw if idco_item_service lacks either TextView.
         */
        private val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        private val tvDescription = view.findViewById<TextView>(R.id.tv_description)!!

        override fun onBind(position: Int, model: IdCorpModel.Service) {
            // A null title or description shows as empty text.
            tvTitle.text = model.title
            tvDescription.text = model.description
        }
    }

    companion object {
        fun newInstance() = IDServiceFragment()
    }
}
