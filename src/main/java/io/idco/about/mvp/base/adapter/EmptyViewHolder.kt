/*
 * Placeholder holder over a blank View that ignores binding, used when no holder matches a type.
 */
package io.idco.about.mvp.base.adapter

import android.app.Activity
import android.view.View

class EmptyViewHolder(val activity: Activity) : BaseViewHolder<BaseViewModel>(View(activity)) {
    override fun onBind(position: Int, model: BaseViewModel) {
    }
}
