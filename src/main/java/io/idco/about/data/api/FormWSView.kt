/*
 * Pairs a form view with the request parameter names whose server errors it displays.
 */
package io.idco.about.data.api

import io.idco.widget.FormViewImpl

class FormWSView {
    var parameterArray: Array<out String>? = null
    var message: String = ""
    var view: FormViewImpl? = null

    constructor(view: FormViewImpl?, vararg parameters : String){
        this.parameterArray = parameters
        this.view = view
    }
}
