/*
 * Holds the API manager and a preferences store switched to SETTING_MAIN, and reads or writes the
 * cached IdCorpModel.Response there; a read falls back to a built-in JSON default when the stored
 * JSON parses to null.
 */
package io.idco.about.data

import android.content.Context
import io.idco.about.data.api.ApiManager
import io.idco.about.mvp.idcorp.model.IdCorpModel
import io.idco.about.utils.parseToClassGSON

class DataManager(var context: Context) {

    var api: ApiManager

    private val mainSP: SPHelper
    private val DEFAULT_RESPONSE = "{" +
            "\"contact\":{\"call\":\"01234567890\",\"email\":\"info@examplestudio.example\",\"fb_id\":\"000000000000000\",\"fb_name\":\"ExampleStudioPage\",\"instagram\":\"examplesign\",\"telegram\":\"examplestudio\",\"web\":\"http://examplestudio.example/\"}," +
            "\"services\":[]" +
            "}"

    init {
        api = ApiManager(this)
        mainSP = SPHelper(context)
        // Must follow SPHelper construction: assigning the name reopens the preferences file, so
        // later get and put calls use this file.
        mainSP.settingName = SPHelper.SETTING_MAIN
    }

    fun fetchResponse(): IdCorpModel.Response {
        val def: IdCorpModel.Response =
                DEFAULT_RESPONSE.parseToClassGSON<IdCorpModel.Response>(
                ) ?: IdCorpModel.Response()
        return mainSP.get(SPHelper.KEY_OBJECT_RESPONSE, def)
    }

    fun saveResponse(value: IdCorpModel.Response) {
        mainSP.put(SPHelper.KEY_OBJECT_RESPONSE, value)
    }
}
