/*
 * Contact tab: turns response.contact into one row per non-empty detail, each with icon, text,
 * tint and an optional id. The adapter binds those three visuals. A click passes the row to open,
 * which picks the target from the row's icon resource.
 */
package io.idco.about.mvp.contact.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.idco.about.R
import io.idco.about.mvp.base.IDActivity
import io.idco.about.mvp.base.IDBaseListFragment
import io.idco.about.mvp.base.adapter.BaseViewHolder
import io.idco.about.mvp.base.adapter.BaseViewModel
import io.idco.about.mvp.base.adapter.IDAdapter
import io.idco.about.mvp.contact.model.IDContactModel
import io.idco.about.mvp.idcorp.model.IdCorpModel
import io.idco.about.utils.getColorCompat
import io.idco.about.utils.goChromeIDCO
import io.idco.about.utils.isEmptyCheckNull
import io.idco.widget.IDImageView

class IDContactFragment : IDBaseListFragment() {

    /**
     * A row per contact detail that the response holds.
     */
    override fun createAdapter(activity: IDActivity, response: IdCorpModel.Response): IDAdapter {
        val c = response.contact
        // The color resource is resolved to a color int here, at build time. Only the Facebook row
        // passes an id.
        fun row(icon: Int, text: String?, color: Int, id: String? = null) =
            IDContactModel.UI(icon, text, activity.getColorCompat(color), id)
        // Rows keep this fixed order and drop any whose text is null or empty. A null contact
        // drops them all. A Facebook row is kept by fbName even if fbId is null. The COMPANY JSON
        // in the tests has no telegram, so it gives 5 rows.
        val rows = listOf(
            row(R.drawable.idco_ic_call, c?.call, R.color.idco_call),
            row(R.drawable.idco_ic_email, c?.email, R.color.idco_email),
            row(R.drawable.idco_ic_facebook, c?.fbName, R.color.idco_facebook, c?.fbId),
            row(R.drawable.idco_ic_instagram, c?.instagram, R.color.idco_instagram),
            row(R.drawable.idco_ic_telegram, c?.telegram, R.color.idco_telegram),
            row(R.drawable.idco_ic_web, c?.web, R.color.idco_web)
        ).filter { !it.text.isEmptyCheckNull() }
        return IDContactAdapter(activity, rows)
    }

    class IDContactAdapter(activity: IDActivity, list: List<BaseViewModel>) : IDAdapter(activity, list) {
        override fun getViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(inflate(R.layout.idco_item_contact, parent))

        inner class ViewHolder(view: View) : BaseViewHolder<IDContactModel.UI>(view) {
            // The !! makes construction throw if idco_item_contact lacks iv_icon or tv_text.
            private val ivIcon = view.findViewById<IDImageView>(R.id.iv_icon)!!
            private val tvText = view.findViewById<TextView>(R.id.tv_text)!!

            init {
                // The model is looked up through getModel on the adapter's list when clicked, and
                // a null result opens nothing.
                view.setOnClickListener { getModel(list)?.let { open(activity, it) } }
            }

            override fun onBind(position: Int, model: IDContactModel.UI) {
                ivIcon.setResource(model.iconRes)
                tvText.text = model.text
                tvText.setTextColor(model.color)
            }
        }
    }

    companion object {
        fun newInstance() = IDContactFragment()

        /**
         * The dialer for a call row, the mail app for an email row, else the row's page.
         */
        fun open(activity: IDActivity, model: IDContactModel.UI) {
            // The icon resource doubles as the row kind, so changing a row's icon in createAdapter
            // also changes what a click opens. Web, and any other icon, falls to else, which
            // treats the text itself as the URL.
            when (model.iconRes) {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                R.drawable.idco_ic_call -> activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${model.text}")))
                R.drawable.idco_ic_email -> activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${model.text}")))
                // Facebook links use the page id, not the displayed name.
                R.drawable.idco_ic_facebook -> goChromeIDCO(activity, "https://www.facebook.com/${model.id}")
                R.drawable.idco_ic_instagram -> goChromeIDCO(activity, "https://www.instagram.com/${model.text}")
                R.drawable.idco_ic_telegram -> goChromeIDCO(activity, "https://t.me/${model.text}")
                else -> goChromeIDCO(activity, model.text)
            }
        }
    }
}
