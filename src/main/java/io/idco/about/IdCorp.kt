package io.idco.about

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import io.idco.about.mvp.idcorp.view.IdCorpActivity
import io.idco.about.utils.DisplayHelper

/**
 * Use to set important config before starting activity.
 * */
object IdCorp {

    /**
     * Stays 0 until init sets it.
     */
    var id: Int = 0
    var isRtl: Boolean = true
    var map: HashMap<String, Typeface>? = null

    /**
     * Must run before getFont, which caches typefaces in the map passed here.
     */
    fun init(context: Context, value: Int, hashMap: HashMap<String, Typeface>?) {
        id = value
        map = hashMap
        DisplayHelper.init(context)
    }
    /**
     * Use to create intent object
     * to start idCorpActivity
     *
     * @param context from callable
     * @return intent
     */
    fun getStartIntent(context: Context): Intent =
            Intent(context, IdCorpActivity::class.java)

}
