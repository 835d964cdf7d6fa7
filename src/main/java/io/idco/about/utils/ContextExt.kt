/*
 * Context helpers for colors, opening URLs, toasts and a connectivity check. The toast functions
 * accept a null context and then do nothing. The JvmName wrappers give Java callers static forms
 * of the extensions.
 */
package io.idco.about.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import io.idco.about.R
import io.idco.about.data.api.ErrorModel
import retrofit2.Response

fun Context.getColorCompat(res: Int): Int = ContextCompat.getColor(this, res)

@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, res: Int): Int = context.getColorCompat(res)

fun Context.goBrowser(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun Context?.toastL(text: String?) {
    this ?: return
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}

/**
 * A null context gives a null string, and the String overload then returns at once.
 */
fun Context?.toastL(res: Int) = toastL(this?.getString(res))

/**
 * The resource id goes straight to Toast, with no string lookup here.
 */
fun Context?.toastS(res: Int) {
    this ?: return
    Toast.makeText(this, res, Toast.LENGTH_SHORT).show()
}

/**
 * Shows the message that ErrorModel.Api.createMessage makes of rs.
 */
fun Context?.toastAPI(rs: Response<*>?) {
    this ?: return
    toastL(ErrorModel.Api().createMessage(this, rs))
}

@JvmName("toastAPIOf")
fun toastAPI(context: Context?, rs: Response<*>?) = context.toastAPI(rs)

/**
 * True when a network is connected; else shows the network message and returns false.
 */
@Suppress("DEPRECATION")
fun Context.checkAndShowNotOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network at all (null) counts as offline, as when the tests set the network info to
    // null.
    if (manager.activeNetworkInfo?.isConnected == true) return true
    toastL(R.string.idco_error_network)
    return false
}
