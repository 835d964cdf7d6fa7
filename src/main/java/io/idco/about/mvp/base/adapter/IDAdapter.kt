/*
 * RecyclerView adapter over a list of models. Each model's modelType becomes its view type,
 * subclasses build a holder for each type through getViewHolder, and each holder binds the model
 * at its position.
 */
package io.idco.about.mvp.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.idco.about.mvp.base.IDActivity

abstract class IDAdapter(open val activity: IDActivity, open val list: List<BaseViewModel>) :
    RecyclerView.Adapter<BaseViewHolder<BaseViewModel>>() {
    /**
     * Created from the activity on the first inflate call, then reused.
     */
    private lateinit var inflater: LayoutInflater
    var parent: ViewGroup? = null
    open var spanCount: Int = 1
    open var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Returning null for a type makes onCreateViewHolder fall back to an EmptyViewHolder.
     */
    abstract fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>?

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].modelType
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseViewModel> {
        // Unknown view types fall back to an empty placeholder holder
        return (getViewHolder(parent, viewType) as? BaseViewHolder<BaseViewModel>) ?: EmptyViewHolder(activity)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<BaseViewModel>, position: Int) {
        holder.onBind(position, list[position])
    }

    fun inflate(resource: Int, parent: ViewGroup): View {
        if (!this::inflater.isInitialized) {
            inflater = LayoutInflater.from(activity)
        }
        // Passing false keeps the view out of parent, so the RecyclerView attaches it, while
        // parent still supplies layout params.
        return inflater.inflate(resource, parent, false)!!
    }
}
