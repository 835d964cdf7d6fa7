/*
 * Base row holder that binds one model, and can look up its own model in a list by its current
 * adapter position.
 */
package io.idco.about.mvp.base.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<M : BaseViewModel>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun onBind(position: Int, model: M)

    @Suppress("UNCHECKED_CAST")
    fun getModel(list: List<BaseViewModel>): M? {
        val pos = adapterPosition
        // A negative position means the holder is not tied to any row.
        if (pos < 0) {
            return null
        }
        return list[pos] as M
    }
}
