/*
 * Fragment base whose subclasses must fill their adapter from an IdCorpModel.Response.
 */
package io.idco.about.mvp.base

import io.idco.about.mvp.idcorp.model.IdCorpModel

abstract class IDBaseTabFragment : IDFragment() {

    abstract fun fillAdapter(response: IdCorpModel.Response)
}
