/*
 * Holds a UI item model with an icon resource, optional text, a color and an optional id.
 */
package io.idco.about.mvp.contact.model

import io.idco.about.mvp.base.adapter.BaseViewModel

class IDContactModel {

    class UI(var iconRes: Int,
             var text: String?,
             var color: Int,
             var id: String? = null) : BaseViewModel()
}
