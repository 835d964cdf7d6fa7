/*
 * Base for tabs that show company data as a list: subclasses only build the adapter, and this
 * class decides which response it gets. fillAdapter may run before or after the view exists.
 * Before, it only stores the response, and onViewCreated later shows it. After, it replaces the
 * adapter wholesale.
 */
package io.idco.about.mvp.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.idco.about.R
import io.idco.about.data.DataManager
import io.idco.about.mvp.base.adapter.IDAdapter
import io.idco.about.mvp.idcorp.model.IdCorpModel

/**
 * A tab that lists a response in a RecyclerView: the kept one (DataManager.fetchResponse) until an
 * answer comes.
 */
abstract class IDBaseListFragment : IDBaseTabFragment() {

    private var response: IdCorpModel.Response? = null

    abstract fun createAdapter(activity: IDActivity, response: IdCorpModel.Response): IDAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.idco_fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a layout manager the RecyclerView lays out no rows, so this is set before
        // fillAdapter attaches an adapter.
        view.findViewById<RecyclerView>(R.id.rv)?.layoutManager = LinearLayoutManager(context)
        // A response handed in earlier wins. fetchResponse is read only when none has arrived, so
        // a newer answer is never replaced by the kept one.
        fillAdapter(response ?: DataManager(requireContext()).fetchResponse())
    }

    /**
     * Keeps the response until the view exists, then shows it.
     */
    override fun fillAdapter(response: IdCorpModel.Response) {
        this.response = response
        // The host activity is cast to IDActivity, and the cast throws for any other host. While
        // the view is null the ?. chain skips the adapter, so only the field keeps the response.
        view?.findViewById<RecyclerView>(R.id.rv)?.adapter = createAdapter(activity as IDActivity, response)
    }
}
