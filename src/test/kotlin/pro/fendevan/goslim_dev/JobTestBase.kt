package pro.fendevan.goslim_dev

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.squareup.picasso.PicassoProvider
import java.net.ServerSocket
import java.util.Collections
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app under Robolectric against the backend replacement of stubs/backend, which each
 * test gets fresh from its seed. The seed's account: demo@example.com / demo12345, user 1.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTestBase {

    /** What ended a worker thread, an OkHttp callback say: on a phone, each is a crash. */
    private val crashes = Collections.synchronizedList(mutableListOf<Throwable>())

    @Before
    fun startBackend() {
        Backend.start()
        Backend.reset()
        // The host starts manifest providers; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "pro.fendevan.goslim.com.squareup.picasso")
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    }

    @After
    fun noWorkerCrashed() {
        assertEquals(listOf<Throwable>(), crashes.toList())
    }

    /** Runs the main looper for [ms], while replies come in. */
    fun settle(ms: Long = 1000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Holds the backend's answers, from a thread of its own, until the returned call. */
    fun holdAnswers(): () -> Unit {
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        thread { synchronized(Backend.store) { held.countDown(); release.await() } }
        held.await()
        return { release.countDown() }
    }

    /** Holds the backend's answers from the making of a [type] fragment in [main] until the returned call. */
    fun holdAnswersFrom(main: MainActivity, type: Class<out Fragment>): () -> Unit {
        var release: () -> Unit = {}
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (type.isInstance(f)) release = holdAnswers()
            }
        }, false)
        return { release() }
    }

    /**
     * Runs the main looper's pending work, which may send requests, then [leave], while the backend
     * holds its answers: they reach a screen already left.
     */
    fun leaveBeforeAnswers(leave: () -> Unit) {
        val release = holdAnswers()
        try {
            shadowOf(Looper.getMainLooper()).idle()
            leave()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            release()
        }
        settle()
    }

    /** Runs [block] with the network down: its calls fail once it has returned. */
    fun offline(block: () -> Unit) {
        val port = System.getProperty("https.proxyPort")
        ServerSocket(0).use { silent ->
            System.setProperty("https.proxyPort", silent.localPort.toString())
            try {
                block()
            } finally {
                System.setProperty("https.proxyPort", port)
            }
        }
        settle()
    }

    /** Keeps a live token of the seeded account, as a past sign-in would have. */
    fun signedIn(userId: Int = 1) {
        App.instance!!.authToken(Backend.store.issueToken(userId))
        App.instance!!.userId(userId.toString())
    }

    /** Runs the main looper until [done] holds, while OkHttp's threads talk to the backend. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The signed-in home screen, its session check answered. */
    fun home(): ActivityController<MainActivity> {
        signedIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("session check") { !controller.get().checkLogStarted }
        return controller
    }

    /** Lays [rv] out at a phone's size, for lists that no layout pass has reached. */
    fun layOut(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 2400)
    }

    /** Row [index] of [rv], scrolled to and laid out. */
    fun row(rv: RecyclerView, index: Int): View {
        rv.scrollToPosition(index)
        waitFor("row $index") { rv.findViewHolderForAdapterPosition(index)?.itemView?.height ?: 0 > 0 }
        return rv.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Taps row [index] of [rv] at its centre: the app's RecyclerItemClickListener reads the touches. */
    fun tapRow(rv: RecyclerView, index: Int) {
        val row = row(rv, index)
        val x = (row.left + row.right) / 2f
        val y = (row.top + row.bottom) / 2f
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** The texts of every TextView under [root], in layout order. */
    fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> listOf()
    }

    fun dialogTexts(): List<String> = latestDialog()?.window?.decorView?.let { texts(it) } ?: listOf()

    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity
}
