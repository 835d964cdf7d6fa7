/*
 * Initialises IdCorp with 1 and an empty map, then builds and sets up the activity from IdCorp's
 * start intent.
 */
package io.idco.about.example

import android.os.Looper
import io.idco.about.IdCorp
import io.idco.about.mvp.idcorp.view.IdCorpActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The example host, run only by the README's example command: it does a host app's part, with
 * Robolectric as the platform that starts the activity and runs its main loop for a while.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        IdCorp.init(context, 1, HashMap())
        Robolectric.buildActivity(IdCorpActivity::class.java, IdCorp.getStartIntent(context)).setup()
        // Sixty rounds of 50 ms give about three seconds of wall time. Each round idles the main
        // looper, so work posted there from other threads runs as it arrives.
        repeat(60) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
