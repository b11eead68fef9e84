// The start command's launcher (not a test): starts the backend replacement of stubs/backend and
// the app from its manifest under Robolectric, the host here, as a new user meets it, and writes
// what the screen shows as PNG files: target/screen-signin.png (the sign-in screen that a new
// user gets) and target/screen-home.png (the home screen after signing in with the seeded
// account). Run it with the README's start command.
package start

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.Backend
import com.squareup.picasso.PicassoProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.AuthActivity
import pro.fendevan.goslim_dev.MainActivity
import pro.fendevan.goslim_dev.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        Backend.start()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "pro.fendevan.goslim.com.squareup.picasso")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No token yet: the home screen sends the new user to sign in.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        screenshot(auth, "screen-signin.png")

        auth.findViewById<EditText>(R.id.userMail).setText("demo@example.com")
        auth.findViewById<EditText>(R.id.userPass).setText("demo12345")
        auth.findViewById<View>(R.id.buttonAuth).performClick()
        settle { auth.isFinishing }
        println("Signed in: token kept = ${App.instance!!.authToken().isNotEmpty()}")
        main.onResume()
        settle { !main.checkLogStarted }
        screenshot(main, "screen-home.png")
    }

    private fun settle(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 15000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        } while (!done() && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val file = File("target", name).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The screen is in $file")
    }
}
