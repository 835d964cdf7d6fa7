/*
 * Detail-view contract fixed to IdCorpModel.Response, the type IdCorpPresenter hands to
 * onApiFillData.
 */
package io.idco.about.mvp.idcorp.view

import io.idco.about.mvp.base.detail.IBaseDetailMvpView
import io.idco.about.mvp.idcorp.model.IdCorpModel

interface IIdCorpMvpView : IBaseDetailMvpView<IdCorpModel.Response>
