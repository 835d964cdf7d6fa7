/*
 * Parcelable row model whose modelType chooses which kind of holder an adapter creates for it.
 */
package io.idco.about.mvp.base.adapter

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
open class BaseViewModel(var modelType: Int = MODEL_TYPE_DEFAULT) : Parcelable {
    companion object {
        const val MODEL_TYPE_DEFAULT = 0
    }
}
