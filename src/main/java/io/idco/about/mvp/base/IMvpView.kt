/*
 * Empty marker interface that bounds the view type BasePresenter accepts.
 */
package io.idco.about.mvp.base

interface IMvpView {
}
