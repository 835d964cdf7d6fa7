/*
 * Presenter base holding a DataManager. onAttach must set mvpView before anything reads it.
 */
package io.idco.about.mvp.base

import io.idco.about.data.DataManager

open class BasePresenter<V : IMvpView> (open val dataManager: DataManager) {

    lateinit var mvpView: V

    fun onAttach(mvpView: V) {
        this.mvpView = mvpView
    }
}
