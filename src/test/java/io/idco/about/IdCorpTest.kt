/*
 * Shared setup for the Robolectric tests. Before each test it routes Rx io work onto the test
 * thread, makes the mock server fail fast, starts it, publishes its URL and calls IdCorp.init with
 * id 7. After each test it undoes all of this. Tests queue answers with answer, launch with start,
 * advance the main looper with idle, and find tabs and lists with tab and list.
 */
package io.idco.about

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.idco.about.mvp.idcorp.view.IdCorpActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts IdCorpActivity as a host app does, against a MockWebServer; requests run on the calling
 * thread and their answers wait for the main looper.
 */
@RunWith(RobolectricTestRunner::class)
abstract class IdCorpTest {

    val server = MockWebServer()
    val context: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // The trampoline runs io work on the calling thread, so requests complete synchronously.
        // It must be set before anything subscribes.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        (server.dispatcher as QueueDispatcher).setFailFast(true)
        server.start()
        // The mock server's root URL is published under idco.api.url before IdCorp.init runs.
        System.setProperty("idco.api.url", server.url("/").toString())
        // Id 7 is the value the tests expect in every request body.
        IdCorp.init(context, 7, HashMap())
    }

    @After
    fun stopServer() {
        server.shutdown()
        // Clearing the property and resetting the Rx plugins keeps this setup from leaking into
        // other test classes.
        System.clearProperty("idco.api.url")
        RxJavaPlugins.reset()
    }

    fun answer(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    fun start(): IdCorpActivity =
        Robolectric.buildActivity(IdCorpActivity::class.java, IdCorp.getStartIntent(context)).setup().get()

    /**
     * Runs main-looper tasks due within millis. The default 0 runs only the ones already due.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * single throws unless exactly one fragment of type F is attached.
     */
    inline fun <reified F : Fragment> IdCorpActivity.tab(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

    fun Fragment.list(): RecyclerView = view!!.findViewById(R.id.rv)!!

    companion object {
        /**
         * This company has no telegram and has two services, the numbers the tab assertions count
         * on.
         */
        const val COMPANY = """{"contact":{"call":"0550","email":"a@b.example","fb_id":"42","fb_name":"Page",""" +
            """"instagram":"insta","web":"http://company.example/"},""" +
            """"services":[{"title":"Apps","description":"Mobile apps"},{"title":"Sites","description":"Web sites"}]}"""
    }
}
