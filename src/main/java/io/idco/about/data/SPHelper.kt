/*
 * Wraps one SharedPreferences file, reopened whenever settingName is assigned, and stores values
 * by key: Boolean, Int, Long, Float and String natively, anything else as a GSON JSON string.
 * Callers such as DataManager set settingName before any get or put.
 */
package io.idco.about.data

import android.content.Context
import android.content.SharedPreferences
import io.idco.about.utils.parseClassToStringGSON
import io.idco.about.utils.parseToClassGSON

class SPHelper(var context: Context) {

    var sp: SharedPreferences
    var settingName: String? = null
        set(value) {
            field = value
            sp = context.getSharedPreferences(value, Context.MODE_PRIVATE)
        }

    init {
        sp = context.getSharedPreferences(settingName, Context.MODE_PRIVATE)
    }

    /**
     * The runtime type of def picks the getter; for other types the stored string, defaulting to
     * empty, is parsed to T, and def is returned when parsing yields null.
     */
    inline fun <reified T> get(key: String, def: T): T = when (def) {
        is Boolean -> sp.getBoolean(key, def)
        is Int -> sp.getInt(key, def)
        is Long -> sp.getLong(key, def)
        is Float -> sp.getFloat(key, def)
        is String -> sp.getString(key, def)
        // Other types are stored as JSON
        else -> sp.getString(key, "").parseToClassGSON<T>() ?: def
    } as T

    /**
     * Double is narrowed to Float, so reading it back needs a Float default.
     */
    fun put(key: String, value: Any?) {
        try {
            when (value) {
                is Boolean -> sp.edit().putBoolean(key, value).apply()
                is Int -> sp.edit().putInt(key, value).apply()
                is Long -> sp.edit().putLong(key, value).apply()
                is Float -> sp.edit().putFloat(key, value).apply()
                is Double -> sp.edit().putFloat(key, value.toFloat()).apply()
                is String -> sp.edit().putString(key, value).apply()
                else -> sp.edit().putString(key, value.parseClassToStringGSON()).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val SETTING_MAIN = "IDCO_MainSetting_v3"
        //KEYS
        const val KEY_OBJECT_RESPONSE = "object_response"
    }
}
